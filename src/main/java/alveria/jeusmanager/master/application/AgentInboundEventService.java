/*
 * Answers an agent's inbound JMMsgs. It reads the AgentContentDto of the first message and binds
 * that agent id to the connection's AgentContext only once. It then echoes the dto back in a new
 * JMMsgs that holds one message.
 */
package alveria.jeusmanager.master.application;

import com.tmax.proobject.engine.servicemanager.Service;
import com.tmax.proobject.model.event.UserContext;

import alveria.jeusmanager.common.message.JMMessageProtos;
import alveria.jeusmanager.common.message.JMMsgsProtos;
import alveria.jeusmanager.common.message.dto.AgentContentDtoProtos;
import alveria.jeusmanager.master.network.AgentContext;
import alveria.jeusmanager.master.network.AgentContextManager;

/**
 * <pre>
 * 에이전트의 요청(jeusmanager.jmengine.AgentInboundEventService)을 처리하는 서비스 클래스
 * 에이전트의 첫 요청에서 AgentContentDto의 agentId로 에이전트를 AgentContextManager에 등록하고,
 * 에이전트의 AgentContentDto를 담은 JMMsgs로 응답합니다.
 * </pre>
 * 
 */
public class AgentInboundEventService implements Service {

	@Override
	public Object service(Object input, UserContext userContext) throws Exception {
		// The cast needs a JMMsgs input, and getJmMsg(0) fails when the request carries no
		// message.
		AgentContentDtoProtos.AgentContentDto agentContentDto = ((JMMsgsProtos.JMMsgs) input).getJmMsg(0).getAgentContentDto();
		AgentContext agentContext = (AgentContext) userContext.get("agentContext");

		// Only a context that still has no id registers. Later requests keep the first id even if
		// their dto names another agent, and a duplicate id makes registerAgentContext throw out
		// of service.
		if (agentContext.getJmAgentId() == null) {
			agentContext.setJmAgentId(agentContentDto.getAgentId());
			AgentContextManager.getInstance().registerAgentContext(agentContext);
		}

		return JMMsgsProtos.JMMsgs.newBuilder()
				.addJmMsg(JMMessageProtos.JMMessage.newBuilder().setAgentContentDto(agentContentDto))
				.build();
	}

}
