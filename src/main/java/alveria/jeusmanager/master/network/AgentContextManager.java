package alveria.jeusmanager.master.network;

import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import alveria.jeusmanager.master.network.exception.RegisterFailedException;

/**
 * <pre>
 * 에이전트 아이디로 연결된 에이전트의 AgentContext를 등록, 해제, 조회하는 매니저 클래스
 * PluginManager와 같이 lazy initialization과 double-checking locking 기법으로 구현된 single-ton 클래스입니다.
 * </pre>
 * 
 */
public class AgentContextManager {

	/**
	 * Volatile is required for double-checked locking. Without it, another thread could see a
	 * non-null instance before the constructor's writes are visible.
	 */
	private volatile static AgentContextManager instance;
	private Map<String, AgentContext> agentContextMap;

	/**
	 * Constructor
	 */
	private AgentContextManager() {
		agentContextMap = new ConcurrentHashMap<String, AgentContext>();
	}

	/**
	 * AgentContextManager 객체를 반환하는 메소드
	 * 
	 * @return AgentContextManager object
	 */
	public static AgentContextManager getInstance() {
		if (instance == null) {
			synchronized (AgentContextManager.class) {
				// This second check inside the lock makes sure that two threads passing the first
				// check together create only one instance.
				if (instance == null) {
					instance = new AgentContextManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 에이전트 아이디가 설정된 AgentContext를 등록하는 메소드
	 * 
	 * @param agentContext 등록할 AgentContext
	 * @throws RegisterFailedException 같은 아이디의 에이전트가 이미 등록되어 있는 경우
	 */
	public void registerAgentContext(AgentContext agentContext) throws RegisterFailedException {
		String agentId = agentContext.getJmAgentId();
		// putIfAbsent makes the check and the insert one atomic step. Of two contexts with the
		// same id, exactly one wins and the other throws. A null id makes ConcurrentHashMap throw
		// NullPointerException.
		if (agentContextMap.putIfAbsent(agentId, agentContext) != null) {
			throw new RegisterFailedException(MessageFormat.format("agent[{0}] cannot be registered", agentId));
		}
	}

	/**
	 * 등록된 AgentContext를 해제하는 메소드
	 * 
	 * @param agentContext 해제할 AgentContext
	 * @throws RegisterFailedException 해당 AgentContext가 등록되어 있지 않은 경우
	 */
	public void unregisterAgentContext(AgentContext agentContext) throws RegisterFailedException {
		String agentId = agentContext.getJmAgentId();
		// remove(key, value) succeeds only if the id maps to this same context. A second context
		// claiming the id cannot release the first one. Null is checked first because
		// ConcurrentHashMap rejects null keys.
		if (agentId == null || !agentContextMap.remove(agentId, agentContext)) {
			throw new RegisterFailedException(MessageFormat.format("agent[{0}] is not registered", agentId));
		}
	}

	/**
	 * 에이전트 아이디로 AgentContext를 조회하는 메소드
	 * 
	 * @param agentId 에이전트 아이디
	 * @return 등록된 AgentContext (존재하지 않는 경우 null을 반환)
	 */
	public AgentContext getAgentContext(String agentId) {
		return agentContextMap.get(agentId);
	}

}
