/*
 * Checks that AgentContextManager lets one context hold an agent id. A second context with the
 * same id can neither register nor unregister, and the holder can unregister only once.
 */
package alveria.jeusmanager.master.network;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import alveria.jeusmanager.master.network.exception.RegisterFailedException;

class AgentContextManagerTest {

	@Test
	void anAgentIdIsHeldByOneContextAndOnlyThatContextReleasesIt() throws Exception {
		// getInstance returns the shared singleton, so the id used here must not clash with ids
		// that other tests register.
		AgentContextManager manager = AgentContextManager.getInstance();
		AgentContext first = new AgentContext(1, null, null), second = new AgentContext(2, null, null);
		first.setJmAgentId("twice");
		second.setJmAgentId("twice");

		manager.registerAgentContext(first);
		assertThrows(RegisterFailedException.class, () -> manager.registerAgentContext(second));
		assertThrows(RegisterFailedException.class, () -> manager.unregisterAgentContext(second));
		manager.unregisterAgentContext(first);
		assertThrows(RegisterFailedException.class, () -> manager.unregisterAgentContext(first));
	}
}
