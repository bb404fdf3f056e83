package alveria.jeusmanager.master.plugin;

import java.util.HashMap;
import java.util.Map;

import alveria.jeusmanager.master.plugin.event.JMPluginEventFactory;

/**
 * <pre>
 * 플러그인을 등록하거나 조회하는 역할을 하는 매니저 클래스
 * single-ton으로 구현되는 클래스로 다수의 이벤트 처리 쓰레드들이 안전한 동시접근을 제공하기 위해 두 가지 기법을 복합적으로 사용하였습니다.
 * 
 * 1. lazy initialization : 실제로 사용하고자 할 때 인스턴스를 생성하므로써 메모리에 객체 생성을 지연
 * 2. double-checking locking : 인스턴스 접근 시에 객체가 존재하는지 확인 후 처리하도록 하는 기법 (접근 시점에 null check)
 *  double-checking locking 기법은 volatile 키워드를 활용하여 구현하였습니다.
 * </pre>
 * 
 */
public class PluginManager {

	/**
	 * volatile is what makes the double-checked lock correct, because without it another thread
	 * could see a reference to a partly built instance.
	 */
	private volatile static PluginManager instance;
	private Map<Integer, JMPluginEventFactory> pluginEventFactoryMap;

	/**
	 * Constructor
	 */
	private PluginManager() {
		// A plain HashMap with no locking, so registering while other threads look up is not
		// guarded here.
		pluginEventFactoryMap = new HashMap<Integer, JMPluginEventFactory>();
	}

	/**
	 * PluginManager 객체를 반환하는 메소드
	 * 
	 * @return PluginManager object
	 */
	public static PluginManager getInstnace() {
		// The first check skips the lock once the instance exists, and the second check inside the
		// lock stops two threads from both creating one.
		if (instance == null) {
			synchronized (PluginManager.class) {
				if (instance == null) {
					instance = new PluginManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 신규 플러그인 팩토리 클래스를 등록하는 메소드
	 * 
	 * @param eventFactory JMPluginEventFactory를 구현한 플러그인 팩토리 클래스
	 * @return 기존에 등록되어 있던 플러그인 팩토리 클래스 객체 반환 (존재하지 않는 경우 null을 반환)
	 */
	public JMPluginEventFactory registerEventFactory(JMPluginEventFactory eventFactory) {
		// Keyed by getPluginId(), so a second factory with the same id replaces the first, and the
		// old one is returned. A null factory throws NullPointerException.
		return pluginEventFactoryMap.put(eventFactory.getPluginId(), eventFactory);
	}

	/**
	 * 플러그인 팩토리 클래스를 조회하는 메소드
	 * 
	 * @param pluginId 플러그인 팩토리 클래스에 할당된 pluginId (EventId)
	 * @return 해당하는 pluginId를 가진 플러그인 팩토리 클래스 반환 (존재하지 않는 경우 null을 반환)
	 */
	public JMPluginEventFactory getEventFactory(int pluginId) {
		// The int is autoboxed to an Integer key, and null is returned when no factory is
		// registered.
		return pluginEventFactoryMap.get(pluginId);
	}

}
