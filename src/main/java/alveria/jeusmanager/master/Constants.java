/*
 * Holds the shared event type code that AgentInboundEvent.getType returns.
 */
package alveria.jeusmanager.master;

public interface Constants {
	int JmEventType             	= 0x1000;
}
