/*
 * Holds client settings together with the platform services they need, in a one-way lifecycle.
 * Fields are set while unfrozen, and freeze() fills any missing logger, host string, run loop,
 * time provider, namespace and data store from the platform. start() and stop() then switch the
 * run loop and time provider. The platform provider is static and shared by all instances; on
 * Android it must be installed through setAndroidContext before use, or getPlatform throws.
 * Persistence managers come from the same provider on request.
 */
package com.k.a.sync;

import android.content.Context;

import com.realtime.client.ClientException;
import com.realtime.client.DataStore;
import com.realtime.client.Logger;
import com.realtime.client.Reference;
import com.realtime.client.RunLoop;
import com.realtime.client.TimeProvider;
import com.realtime.client.utilities.DefaultTimeProvider;
import com.realtime.client.utilities.LogWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class Config {

    /**
     * Static, so the provider installed first serves every Config instance.
     */
    private static InputBinder runLoopProvider;
	private static Context androidContext;
    
    
    protected Logger.Level logLevel;
    
    protected boolean persistenceEnabled;
    protected String namespace;
    protected String host; 
    protected RunLoop runLoop;
    protected TimeProvider timeProvider;
    protected Logger connection;
    protected DataStore dataStore;
    
    protected List<String> sslCachedHosts;
    protected String authHost;

    private PersistenceManager persistenceManager;

    public Config() {
    	this.persistenceEnabled = false;
        this.logLevel = Logger.Level.INFO;
    }
    

    private boolean frozen = false;
    private boolean running = false;
    
    /**
     * Off Android a missing provider falls back to DefaultPlatform, which is then kept for later
     * calls.
     */
    private InputBinder getPlatform() {
        if(runLoopProvider == null) {
            if(AndroidSupport.isAndroid()) {
                throw new RuntimeException("You need to set the Android context using acmedb.setAndroidContext() before using acmedb.");
            } else {
            	runLoopProvider = DefaultPlatform.INSTANCE;
            }
        }
        return runLoopProvider;
    }
    
    /**
     * Only the first call takes effect; later calls are ignored even with another context. The
     * provider class is loaded by name through reflection, and any failure is rethrown as a
     * RuntimeException.
     */
    public static synchronized void setAndroidContext(Context context) {
        if (androidContext == null) {
            androidContext = context.getApplicationContext();
            try {
                Class<?> forName = Class.forName("com.k.a.a.d");
                Constructor<?> constructor = forName.getConstructor(Context.class);
                // The class must have a public constructor taking a Context; the caller's context
                // is passed, not the application context stored above.
                runLoopProvider = (InputBinder) constructor.newInstance(context);
            }
            catch (ClassNotFoundException e) {
                throw new RuntimeException("Android classes not found. Are you using the acmedb-client-android artifact?");
            }
            catch (InvocationTargetException e) {
                throw new RuntimeException("Something went wrong, please report to support@acmedb.example", e);
            }
            catch (NoSuchMethodException e) {
                throw new RuntimeException("Something went wrong, please report to support@acmedb.example", e);
            }
            catch (InstantiationException e) {
                throw new RuntimeException("Something went wrong, please report to support@acmedb.example", e);
            }
            catch (IllegalAccessException e) {
                throw new RuntimeException("Something went wrong, please report to support@acmedb.example", e);
            }
        }
    }


    public boolean isFrozen() {
        return frozen;
    }
    
    public boolean isRunning() {
        return running;
    }
    /**
     * Freezes the configuration, after which modifications are disallowed
     */
    synchronized void freeze() {
        // Idempotent: only the first call fills defaults, and checkNotFrozen throws once this flag
        // is set.
        if (!frozen) {
            frozen = true;
            initDefaults();
        }
    }
    
    /**
     * Stops the run loop and the time provider if they are running
     */
    public void stop(){
        if (running) {
            stopServices();
            this.running = false;
        }
    }
    
    private void initDefaults() {
        // Each step keeps a value that is already set and builds only the missing ones from the
        // platform.
        initConnection();
        getPlatform();
        initHost();
        initRunLoop();
        initTimeProvider();
        initNamespace();
        initDataStore();
    }
    
    private void stopServices() {
        // Reached only while running, which start() sets after freeze() has created these
        // services.
        runLoop.stop();
        timeProvider.stop();
    }
    
    
    /**
    * Starts the run loop and the time provider again, see {@link #stop()}
    */
    void start() {
        // Call only after freeze(), since the run loop and time provider are created there.
        this.running = true;
        runLoop.start();
        timeProvider.start();
    }
    
    protected void checkNotFrozen() {
        if (this.isFrozen()) {
            throw new ClientException("Modifications to Config objects must occur before they are in use");
        }
    }

    /**
     * Builds a new LogWrapper over the shared logger for the domain; connection stays null until
     * freeze() runs.
     */
    public LogWrapper getReference(String domain) {
        return new LogWrapper(connection, domain);
    }
    
    public LogWrapper getReferenceForHost(String domain, String host) {
        return new LogWrapper(connection, domain, host);
    }
    

    /**
     * A manager set through setPersistenceManager takes precedence. Otherwise, with persistence
     * on, the provider is asked for one, and the result is not stored in this field. Reads
     * runLoopProvider directly, so the provider must already be resolved, as freeze() does.
     */
    PersistenceManager getPersistenceManager(String session) {
        if (this.persistenceManager != null) {
            return this.persistenceManager;
        } else {
            if (this.persistenceEnabled) {
                PersistenceManager persistenceManager = runLoopProvider.createPersistenceManager(this, session);
                // A null from the provider means the platform has no persistence support.
                if (persistenceManager == null) {
                    throw new IllegalArgumentException("You have enabled persistence, but persistence is not supported on this platform. If you have any questions around persistence please contact support@acmedb.example.");
                } else {
                    return persistenceManager;
                }
            } else {
                return NoopPersistenceManager.INSTANCE;
            }
        }
    }

    boolean isPersistenceEnabled() {
        return persistenceEnabled;
    }

    void setPersistenceManager(PersistenceManager persistenceManager) {
        this.persistenceManager = persistenceManager;
    }

    public RunLoop getRunLoop() {
        return runLoop;
    }

    public TimeProvider getTimeProvider() {
        return timeProvider;
    }

    public void postRunnable(Runnable r) {
        getPlatform().postRunnable(this, r);
    }
    
    public String getHost() {
        return host;
    }
    
    public String getPlatformName(){
        return this.getPlatform().getPlatformName();
    }

    public String getNamespace() {
        return namespace;
    }

    public DataStore getDataStore() {
        return dataStore;
    }
    
    public String getAuthHost() {
        // Falls back to a fixed default when no auth host is configured; hasAuthHost tells the two
        // cases apart.
        if (authHost == null) {
            return "https://auth.acmedb.example/";
        } else {
            return authHost;
        }
    }
    
    public boolean hasAuthHost() {
        return authHost != null;
    }
    
    private void initConnection() {
        if (connection == null){
            connection = getPlatform().newLogger(this, logLevel, sslCachedHosts);
        }
    }

    private void initTimeProvider() {
        if (timeProvider == null){
            timeProvider = new DefaultTimeProvider(this);    
        }
    }

    
    private void initRunLoop() {
        if (runLoop == null) {
        	runLoop = getPlatform().newRunLoop(this);
        }
    }

    private void initHost(){
        if(host == null) {
        	host = buildUserAgent(getPlatform().getPlatformInfo(this));
        }
    }
    
    private void initDataStore() {
        if (dataStore == null) {
        	dataStore = getPlatform().newDataStore(this);
        }
    }
    
    private void initNamespace(){
        if (namespace == null){
            namespace = "default";
        }
    }
    

    private String buildUserAgent(String platformInfo) {
        // Joins a fixed product prefix, the protocol version, the SDK version and the platform
        // info with slashes.
        return "AcmeDB/" + Constants.PROTOCOL_VERSION + "/" + Reference.getSdkVersion() + "/" + platformInfo;
    }
}
