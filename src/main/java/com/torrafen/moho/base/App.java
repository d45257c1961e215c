package com.torrafen.moho.base;

import android.app.Application;
import android.content.Context;
import android.databinding.ObservableField;

import com.danikula.videocache.HttpProxyCacheServer;
import com.torrafen.moho.Person;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.data.mapper.UserMapper;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.repository.TaskRepository;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.BehaviorSubject;

/**
 * The application. It sets up the REST client and restores the signed-in user that TaskRepository
 * stored, so the splash screen's auto-login finds it.
 *
 * There is one signed-in User: getUserCache().get(), getUserObservable().getValue() and
 * getObservableUser().get() all read it, and setUser changes all of them.
 */
public class App extends Application {

    public static Context context;
    private static App instance;

    private final UserHolder userHolder = new UserHolder();
    private final ObservableField<User> user = new ObservableField<>();
    private final BehaviorSubject<User> userObservable = BehaviorSubject.create((User) null);
    private List<ClassItem> classItems = new ArrayList<>();
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        ApiClient.init();
        Person person = TaskRepository.loadSession();
        if (person != null) {
            setCurrent(UserMapper.toUser(person));
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /** The video cache proxy of the app (one per process, made on first use). */
    public static HttpProxyCacheServer getProxy(Context from) {
        Context appContext = from.getApplicationContext();
        App app = appContext instanceof App ? (App) appContext : instance;
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    /**
     * Sets the signed-in user (null signs out) and stores it as the session.
     */
    public void setUser(User user) {
        setCurrent(user);
        TaskRepository.clear();
        if (user != null) {
            TaskRepository.save(UserMapper.toSessionInfo(user));
        }
    }

    private void setCurrent(User current) {
        userHolder.current = current;
        user.set(current);
        userObservable.onNext(current);
    }

    public UserHolder getUserCache() {
        return userHolder;
    }

    /**
     * The signed-in user for data binding. (Not named getUser(): ContextWrapper has a hidden
     * getUser() returning UserHandle, which javac sees in the full framework jar.)
     */
    public ObservableField<User> getObservableUser() {
        return user;
    }

    /** The signed-in user as a stream; getValue() is the current one. */
    public BehaviorSubject<User> getUserObservable() {
        return userObservable;
    }

    /** The signed-in user's token (sent as access_token), or null when nobody is signed in. */
    public String getToken() {
        User current = userHolder.current;
        return current == null ? null : current.token;
    }

    public List<ClassItem> getClassItems() {
        return classItems;
    }

    public void setClassItems(List<ClassItem> classItems) {
        this.classItems = classItems == null ? new ArrayList<ClassItem>() : classItems;
    }

    /**
     * Holds the signed-in user.
     */
    public class UserHolder {
        private User current;

        public User get() {
            return current;
        }

        /**
         * Drops the stored session. The signed-in user stays in memory: the callers edit it in
         * place and store it again right after (ProfileEditPresenter), so its observers are told
         * that it changed.
         */
        public void clear() {
            TaskRepository.clear();
            user.notifyChange();
            userObservable.onNext(current);
        }
    }
}
