/*
 * Forwards an agent's inbound message to the jeusmanager.jmengine.AgentInboundEventService service
 * and sends that service's output back to the agent's channel. onEvent posts a ServiceRequestEvent
 * with the message contents and the current request's session, then records the event and agent
 * context in the UserContext. onResponseEvent later writes any non-null output to the channel that
 * made the request.
 */
package alveria.jeusmanager.master.event;

import com.tmax.proobject.engine.event.channel.ChannelEventManager;
import com.tmax.proobject.engine.event.po.manager.EventManager;
import com.tmax.proobject.engine.event.po.systemevent.service.ServiceRequestEvent;
import com.tmax.proobject.engine.event.po.systemevent.service.ServiceResponseEvent;
import com.tmax.proobject.engine.exception.ServiceNameFormatException;
import com.tmax.proobject.engine.servicemanager.ServiceName;
import com.tmax.proobject.model.event.Event;
import com.tmax.proobject.model.event.EventHandler;
import com.tmax.proobject.model.event.UserContext;
import com.tmax.proobject.model.promapper.ProMapperMessageType;
import com.tmax.proobject.network.event.ChannelWriteEvent;

public class AgentInboundEventHandler extends EventHandler {
	final static private String AgentInboundEventServiceName = "jeusmanager.jmengine.AgentInboundEventService";

	public AgentInboundEventHandler(int eventType) {
		super(eventType);
	}

	/* (non-Javadoc)
	 * @see com.tmax.proobject.model.event.EventHandler#onEvent(com.tmax.proobject.model.event.Event, com.tmax.proobject.model.event.UserContext)
	 */
	@Override
	public void onEvent(Event event, UserContext userContext) throws Throwable {
		AgentInboundEvent jmEvent = (AgentInboundEvent)event;
		postServiceRequestEvent(userContext, jmEvent);
		
		// AgentChannelHandler.onWrite looks for this key to frame the output as a reply to the
		// agent's inbound message.
		userContext.put("requestEvent", jmEvent);
		userContext.put("agentContext", jmEvent.getAgentContext());
	}
	
	private void postServiceRequestEvent(UserContext userContext, AgentInboundEvent jmEvent) {
		ServiceRequestEvent serviceRequestEvent = createServiceRequestEvent(userContext, jmEvent.getContents());
		EventManager.postEvent(serviceRequestEvent);
	}

	private ServiceRequestEvent createServiceRequestEvent(UserContext userContext, Object contents) throws ServiceNameFormatException {
		// No message mapping is applied (NONE), and the service runs in the session of the current
		// request.
		return new ServiceRequestEvent(new ServiceName(AgentInboundEventServiceName), contents, ProMapperMessageType.NONE, userContext.getRequestContext().getSession());
	}

	/* (non-Javadoc)
	 * @see com.tmax.proobject.model.event.EventHandler#onResponseEvent(com.tmax.proobject.model.event.Event, com.tmax.proobject.model.event.UserContext)
	 */
	@Override
	public boolean onResponseEvent(Event requestEvent, Event responseEvent, UserContext userContext) throws Throwable {
		// Only response types 17 and 20 are written back; every response type returns true.
		switch(responseEvent.getType()) {
			case 17:
			case 20:
				ServiceResponseEvent response = (ServiceResponseEvent) responseEvent;
				Object output = response.getOutput();
				// A null output sends nothing to the agent.
				if(output == null) {
					return true;
				}
				
				// Targets the channel handler of the request's responser, so the output goes back
				// over the same agent connection.
				ChannelWriteEvent writeEvent = new ChannelWriteEvent(userContext.getRequestContext().getResponser().getChannelHandler(), output);
				ChannelEventManager.postChannelEvent(writeEvent, requestEvent, userContext);
				break;
		}
		return true;
	}
	
	
}
