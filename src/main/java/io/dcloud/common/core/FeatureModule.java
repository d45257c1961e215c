package io.dcloud.common.core;

/**
 * FeatureModule — plugin lifecycle interface.
 */
public interface FeatureModule {

	/**
	 * Service names are plain Strings. Match them with equals(), because == fails for names built
	 * at runtime.
	 */
	public static final String STATISTIC = "Statistic";

	public static final String INVOCATION = "Invocation";

	public static final String ACCELEROMETER = "Accelerometer";

	public static final String AUDIO = "Audio";

	public static final String CAMERA = "Camera";

	public static final String CONSOLE = "Console";

	public static final String CONTACTS = "Contacts";

	public static final String DEVICE = "Device";

	public static final String DOWNLOADER = "Downloader";

	public static final String EVENTS = "Events";

	public static final String FILE = "File";

	public static final String GALLERY = "Gallery";

	public static final String GEOLOCATION = "Geolocation";

	public static final String MESSAGING = "Messaging";

	public static final String ORIENTATION = "Orientation";

	public static final String PROXIMITY = "Proximity";

	public static final String SPLASHSCREEN = "Splashscreen";

	public static final String STORAGE = "Storage";

	/**
	 * UI is all capitals and XMLHttpRequest is mixed case, so a lookup that changes case will miss
	 * them.
	 */
	public static final String UI = "UI";

	public static final String XML_HTTP_REQUEST = "XMLHttpRequest";

	public static final String ZIP = "Zip";

	public static final String BARCODE = "Barcode";

	public static final String RUNTIME = "Runtime";

	public static final String MAPS = "Maps";

	public static final String PAYMENT = "Payment";

	public static final String PUSH = "Push";

	public static final String SHARE = "Share";

	public static final String SPEECH = "Speech";

	/**
	 * Execute a plugin action.
	 *
	 * @param pWebview The calling webview
	 * @param service The service name
	 * @param jsonArry The action and parameters
	 */
	String execute(WebViewContext pWebview, String service, String[] jsonArry);

	/**
	 * Initialize the plugin.
	 *
	 * @param proxy The owning component
	 * @param json Configuration data
	 */
	void init(AbstractComponent proxy, String json);

	/**
	 * Dispose of the plugin.
	 *
	 * @param json Data passed on dispose
	 */
	void dispose(String json);
}
