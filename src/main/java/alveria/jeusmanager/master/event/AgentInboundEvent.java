/*
 * Event that carries a payload received from an agent together with that agent's connection
 * context. AgentChannelHandler creates it with the parsed JMMsgs, and getType returns the shared
 * JmEventType code.
 */
package alveria.jeusmanager.master.event;

import com.tmax.proobject.model.event.Event;

import alveria.jeusmanager.master.Constants;
import alveria.jeusmanager.master.network.AgentContext;

public class AgentInboundEvent extends Event {
    
    private Object contents;
    private AgentContext agentContext;

    public AgentInboundEvent(Object contents, AgentContext agentContext) {
        this.contents = contents;
        this.agentContext = agentContext;
    }

    /* (non-Javadoc)
     * @see com.tmax.proobject.model.event.Event#getType()
     */
    @Override
    public int getType() {
        return Constants.JmEventType;
    }

    /**
     * @return the contents
     */
    public Object getContents() {
        // Typed as Object; AgentChannelHandler passes the whole JMMsgs message here.
        return contents;
    }

    /**
     * @return the agentContext
     */
    public AgentContext getAgentContext() {
        return agentContext;
    }
    

}
