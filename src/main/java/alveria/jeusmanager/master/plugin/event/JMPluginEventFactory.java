package alveria.jeusmanager.master.plugin.event;

/**
 * <pre>
 * 플러그인 팩토리 클래스에서 구현되어야 하는 추상메소드가 선언된 인터페이스 클래스
 * 신규 플러그인 팩토리 클래스의 구현을 위해서는 본 인터페이스 클래스를 구현해야 합니다.
 * </pre>
 * 
 */
public interface JMPluginEventFactory {

	/**
	 * 플러그인 팩토리 클래스에서 신규 플러그인을 생성하는 메소드입니다.
	 * 이 메소드가 호출될 때마다 호출된 시점으의 새로운 데이터를 담은 이벤트 객체를 생성하여 반환합니다.
	 * 
	 * @return plugin event object
	 */
	public JMPluginEvent createEvent();

	/**
	 * 플러그인 팩토리 클래스에서 전달할 플러그인 클래스 객체의 주체(PLUGIN_ID)를 반환하는 메소드입니다.
	 * 한 플러그인 팩토리 클래스는 한 플러그인 클래스 객체를 생성하기 위한 전용의 인터페이스 클래스 입니다.
	 * 따라서 한 플러그인 팩토리 클래스당 반환하는 플러그인의 주체(PLUGIN_ID)는 하나입니다.
	 * 즉, 한 플러그인 팩토리 클래스가 다수의 플러그인 객체를 반환하는 경우가 없다는 의미입니다.
	 * 또한 본 설계로 인해 한 플러그인 클래스당 하나의 플러그인 팩토리 클래스를 생성하여야 합니다.
	 * 
	 * @return plugin id
	 */
	public int getPluginId();

}
