/*
 * Bootstraps the Android application process and then serves as a process-wide holder for shared
 * state. onCreate lets the Hilt-generated base inject first, then runs initializeAppInstances in a
 * fixed order: record the singleton, install the global RxJava error handler, load settings and
 * account data, set up logging, start Firebase and time-zone support, fetch remote configuration,
 * register lifecycle observers and build the history repository. Other code reaches the app
 * through static getters that read sInstance and throw until onCreate has stored it. The deep-link
 * client is created lazily on the first getDeepLink call. The deep-link invite and its flags, the
 * BLE scanner and the network-error subject live here for the life of the process.
 */
package com.telmetia.leopard;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.reflect.AccountSetter;
import app.reflect.ApplicationLifecycleManagerFactory;
import app.reflect.ApplicationProvider;
import app.reflect.AccountProvider;
import app.reflect.DeviceMakeAndModelReader;
import app.reflect.EncryptedSettingsInitializer;
import app.reflect.FeatureTogglesProvider;
import app.reflect.FileLoggingReader;
import app.reflect.Google2faPinSetter;
import app.reflect.MultiLockScannerFactory;
import app.reflect.OsInfoReader;

import com.telmetia.leopard.analytics.AnalyticsUtility;
import com.telmetia.leopard.analytics.CrashAnalytics;
import com.telmetia.leopard.analytics.SchlageHomeAnalytics;
import com.telmetia.leopard.bluetooth.MultiLockScanner;
import com.telmetia.leopard.config.Environment;
import com.telmetia.leopard.data_store.repository.history.HistoryRepository;
import com.telmetia.leopard.data_store.repository.history.HistoryRepositoryFactory;
import com.telmetia.leopard.model.invite.DeepLinkInvite;
import com.telmetia.leopard.model.user.Account;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.EncryptedSettings;
import com.telmetia.leopard.utilities.RemoteConfigUtility;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.Strings;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.threetenabp.AndroidThreeTen;

import dagger.hilt.android.HiltAndroidApp;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import lib.filelog.core.L;
import lib.filelog.core.FileLoggerConfig;
import lib.filelog.core.FileLoggingMode;
import lib.filelog.core.format.LogFormatter;
import lib.app.logger.AppLogger;
import lib.app.logger.file.FileLoggingTree;
import lib.app.logger.file.LogConstants;

import kotlin.Unit;

import text.decoder.StringDecoder;

import app.branch.deeplink.DeepLinkClientFactory;
import branch.api.BranchApi;
import branch.api.ServiceProvider;

import timber.log.Timber;

@HiltAndroidApp
public class MainApp extends Hilt_MainApp {

    /**
     * Each of these constants is decoded when the class loads; getFileSetup decodes its own
     * folder, name and size values and takes only MAX_LOG_FILES from this group.
     */
    public static final String FILE_NAME_FORMAT = StringDecoder.decode("SEAE");
    public static final String LOG_FILES_PATH = StringDecoder.decode("SEAS");
    public static final String MAX_FILE_SIZE = StringDecoder.decode("SEAM");
    public static final int MAX_LOG_FILES = 5;
    public static final String UNKNOWN_MAKE_MODEL = StringDecoder.decode("SEAB");
    public static final String UNKNOWN_OS = StringDecoder.decode("SEAL");

    /**
     * Stays null until the first getDeepLink call, which fills it through initDeepLink.
     */
    private BranchApi deepLink;

    /**
     * Starts empty; setDeepLinkInvite replaces the whole optional instead of changing it in place.
     */
    private RxOptional<DeepLinkInvite> mDeepLinkInvite = RxOptional.empty();
    /**
     * Null until initHistoryRepository runs as the last initialization step, so
     * getHistoryRepository returns null if called earlier.
     */
    private HistoryRepository historyRepository = null;

    /**
     * Plain flags that start false and are changed only through their setters; nothing here resets
     * them.
     */
    private boolean isDeepLinkCreateAccountFlow = false;
    private boolean isDeepLinkHandledAlready = false;

    /**
     * Built when the object is constructed, before onCreate runs, and kept for the life of the app
     * object.
     */
    private final MultiLockScanner multiLockBleScanner = MultiLockScannerFactory.createMultiLockScanner();
    /**
     * A BehaviorSubject replays the latest error to each new subscriber, so a screen that
     * subscribes after a failure still receives it.
     */
    private final Subject<Throwable> internetConnectionErrorSubject =
        BehaviorSubject.create();

    /**
     * Set by holdAppInstance during onCreate or directly by setInstance; every static getter
     * throws while it is null.
     */
    private static MainApp sInstance;

    /**
     * Installs a global RxJava error handler that logs errors which could not be delivered
     * and forwards network errors from unhandled subscriptions to the internet connection error subject.
     */
    private void catchUnhandledRxErrors() {
        // The global handler replaces any earlier one and receives errors RxJava cannot deliver,
        // such as those raised after disposal or from subscriptions that have no onError consumer.
        RxJavaPlugins.setErrorHandler(e -> {
            // Errors that arrive after disposal are only logged through their cause, never sent to
            // the subject.
            if ((e instanceof UndeliverableException) && (e.getCause() != null)) {
                final Throwable undeliverableException = e.getCause();
                AppLogger.e(StringDecoder.decode("SEAk") + undeliverableException.getMessage());
            } else if (e instanceof OnErrorNotImplementedException && e.getCause() != null) {
                final Throwable undeliverableException = e.getCause();

                if (isInternetConnectionError(undeliverableException)) {
                    internetConnectionErrorSubject.onNext(undeliverableException);
                }

                AppLogger.e(StringDecoder.decode("SEAY") + undeliverableException.getMessage());
            } else {
                AppLogger.e(StringDecoder.decode("SEAw") + e.getMessage());
            }
        });
    }

    private void fetchRemoteConfig() {
        final boolean shouldFetchIfCacheExpired = true;
        // Analytics and crash reporting are set up inside the callback, so their setup waits until
        // fetchRemoteConfig invokes it.
        RemoteConfigUtility.INSTANCE.fetchRemoteConfig(shouldFetchIfCacheExpired, remoteConfigurations -> {
            // The return value is ignored; only the call's effect of obtaining the instance with
            // this context matters.
            AnalyticsUtility.Companion.getInstance(this);
            CrashAnalytics.initializeSentry(this);
            // A Kotlin lambda that returns Unit must return Unit.INSTANCE when it is written in
            // Java.
            return Unit.INSTANCE;
        });
    }

    private FileLoggerConfig getFileSetup() {
        // Resolves a named entry under the app-private files directory, then appends a separator
        // and the log directory name.
        String logFolderPath = getApplicationContext().getFileStreamPath(StringDecoder.decode("SEAp")).getAbsolutePath() + File.separator + LogConstants.Companion.getLOG_FILES_DIR();
        // Empty readings fall back to decoded defaults, so the formatted file name always gets
        // both values.
        String deviceMakeAndModel = Strings.defaultIfEmpty(DeviceMakeAndModelReader.getDeviceMakeAndModel(), StringDecoder.decode("SEA1"));
        String osInfo = Strings.defaultIfEmpty(OsInfoReader.getOsInfo(), StringDecoder.decode("SEAu"));

        // Files roll over by size, at most MAX_LOG_FILES (five) are kept, and writes are done on a
        // background thread.
        return new FileLoggerConfig.FileLoggerConfigBuilder(this)
            .setFileLoggingMode(FileLoggingMode.FILE_SIZE_ROLLOVER)
            .setFolderPath(logFolderPath)
            .setFileName(String.format(StringDecoder.decode("SEAt"), deviceMakeAndModel, osInfo))
            .setFileExtension(StringDecoder.decode("SEAJ"))
            .setLogFilesToKeep(MAX_LOG_FILES)
            .setFileSizeLimit(StringDecoder.decode("SEA9"))
            .setLogOnBackgroundThread(true)
            .build();
    }

    public static MainApp getInstance() {
        // Copying the field into a local makes the null check and the return see the same value.
        MainApp instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException(StringDecoder.decode("SEAf"));
        }
        return instance;
    }

    public static Settings getSettingsInstance() {
        MainApp instance = sInstance;
        if (instance == null) {
            throw new IllegalArgumentException(StringDecoder.decode("SEAq"));
        }
        // Throws IllegalArgumentException rather than the IllegalStateException thrown by
        // getInstance when no app is stored.
        return Settings.singleton(instance);
    }

    public String getAppFilesDir() {
        final File appRootFolder = getFilesDir();
        // The app-private internal storage root, which needs no storage permission.
        return appRootFolder.getPath();
    }

    public RxOptional<DeepLinkInvite> getDeepLinkInvite() {
        return mDeepLinkInvite;
    }

    public static SchlageHomeAnalytics getAnalyticsInstance() {
        if (sInstance == null) {
            throw new IllegalArgumentException(StringDecoder.decode("SEA0"));
        }
        return AnalyticsUtility.Companion.getInstance(sInstance);
    }

    public HistoryRepository getHistoryRepository() {
        return historyRepository;
    }

    /**
     * Emits network errors that reached the global RxJava error handler from unhandled subscriptions.
     *
     * @return subject for internetConnectionError throwables
     */
    public Subject<Throwable> getInternetConnectionErrorSubject() {
        return internetConnectionErrorSubject;
    }

    public boolean getIsDeepLinkCreateAccountFlow() {
        return isDeepLinkCreateAccountFlow;
    }

    public boolean getIsDeepLinkHandledAlready() {
        return isDeepLinkHandledAlready;
    }

    public MultiLockScanner getMultiLockBleScanner() {
        return multiLockBleScanner;
    }

    /**
     * Each call goes through getInstance, so it throws before onCreate; the first call creates the
     * client and later calls reuse it.
     */
    public static BranchApi getDeepLink() {
        if (getInstance().deepLink == null) {
            getInstance().initDeepLink();
            return getInstance().deepLink;
        } else {
            return getInstance().deepLink;
        }
    }

    /**
     * Returns the version name and version code of the installed package.
     * <p>
     * If the package cannot be found, the unknown version name resource is returned.
     *
     * @return the formatted version
     */
    public String getVersionName() {
        String versionName;
        try {
            final PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Version name "2.3.1" with code 57 gives "2.3.1(57)".
            versionName = String.format("%s(%d)", pInfo.versionName, pInfo.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.e(e);
            versionName = getString(R.string.unknown_version_name);
        }
        return versionName;
    }

    @Override
    public void onCreate() {
        // The Hilt-generated base injects dependencies in its onCreate, so it must run before any
        // initialization.
        super.onCreate();
        initializeAppInstances();
    }

    public void setDeepLinkInvite(DeepLinkInvite invitation) {
        // Callers holding an earlier result from getDeepLinkInvite keep that earlier object.
        mDeepLinkInvite = RxOptional.maybe(invitation);
    }

    public void setIsDeepLinkCreateAccountFlow(boolean bool) {
        isDeepLinkCreateAccountFlow = bool;
    }

    public void setIsDeepLinkHandledAlready(boolean bool) {
        isDeepLinkHandledAlready = bool;
    }

    /**
     * Locks on this object; a later app object cannot replace the first one here, although
     * setInstance can.
     */
    private synchronized void holdAppInstance() {
        // Keeps the first instance that gets here
        if (sInstance == null) {
            sInstance = this;
        }
    }

    private void initDeepLink() {
        DeepLinkClientFactory deepLinkClientFactory = new DeepLinkClientFactory();
        // The created client is kept in deepLink, and this runs only when getDeepLink finds that
        // field null.
        deepLink = deepLinkClientFactory.initialize(ServiceProvider.BRANCH_IO,
            this, false, false);
        Timber.i(StringDecoder.decode("SEAZ"));
    }

    private void initHistoryRepository() {
        // Needs the application context and the localized today text.
        historyRepository = HistoryRepositoryFactory.INSTANCE.getHistoryRepository(
            getApplicationContext(),
            getString(R.string.today));
    }

    /**
     * Plants the file logging tree when the configuration enables file logging and
     * initializes the logger for any non-empty environment.
     */
    private void initTimber() {
        final Boolean enableFileLogging = FileLoggingReader.getFileLogging(
            FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG)));
        // The reader returns a Boolean object; Boolean.TRUE.equals treats null as false instead of
        // throwing while unboxing.
        if (Boolean.TRUE.equals(enableFileLogging)) {
            plantFileLoggingTree();
        }
        // Comparing enum constants with != is safe because each constant exists only once.
        if (BuildConfig.CONFIG.getEnvironment().getEnvironmentName() != Environment.EnvironmentName.__EMPTY__) {
            AppLogger.initialize();
        }
    }

    private void initializeAppInstances() {
        // Runs first so the static getters work for every later step.
        holdAppInstance();
        // Installed early so errors raised by the later steps reach the handler.
        catchUnhandledRxErrors();
        // Must come before retrieveAccountInfo, which reads EncryptedSettings.
        EncryptedSettingsInitializer.initEncryptedSettings(this);
        retrieveAccountInfo();
        // Follows AppLogger.initialize, which initTimber calls, so printAppConfig's log lines come
        // after logger setup.
        initTimber();
        printAppConfig();
        // FirebaseApp is started before fetchRemoteConfig runs.
        FirebaseApp.initializeApp(this);
        AndroidThreeTen.init(this);
        fetchRemoteConfig();
        setupLifecycleObservers();
        initHistoryRepository();
    }

    private boolean isInternetConnectionError(final Throwable throwable) {
        // SocketTimeoutException is not a SocketException subclass and SSLHandshakeException is an
        // SSL exception, so each needs its own check.
        return (throwable instanceof SocketException) || (throwable instanceof SocketTimeoutException)
            || (throwable instanceof UnknownHostException)
            || (throwable instanceof SSLHandshakeException);
    }

    private void plantFileLoggingTree() {
        L.setLogFormatter(new LogFormatter(10, true, true));
        // Planting adds this tree beside any others, so Timber output also goes to rolling files
        // built from getFileSetup.
        Timber.plant(new FileLoggingTree(false, getFileSetup(), null));
    }

    private void printAppConfig() {
        // Decoded marker lines bracket the pretty-printed JSON that Gson builds from
        // BuildConfig.CONFIG's fields by reflection.
        AppLogger.d(StringDecoder.decode("SEAA"));
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.setPrettyPrinting().create();
        AppLogger.d(gson.toJson(BuildConfig.CONFIG));
        AppLogger.d(StringDecoder.decode("SEAc"));
    }

    private void retrieveAccountInfo() {
        // Copies the stored tokens, name, email and 2FA pin into the account held by
        // AccountProvider.
        Account accountInfo = EncryptedSettings.getAccountInfo();
        AccountSetter.setAccount(AccountProvider.getAccount(),
            accountInfo.getBearerToken(),
            accountInfo.getIdToken(),
            accountInfo.getName(),
            accountInfo.getEmail());
        Google2faPinSetter.setGoogle2faPin(AccountProvider.getAccount(), accountInfo.getGoogle2faPin());
    }

    public static void setInstance(MainApp instance) {
        // Overwrites without any check, unlike holdAppInstance; passing null makes the static
        // getters throw again.
        sInstance = instance;
    }

    /**
     * Registers the app lifecycle manager with the process lifecycle owner.
     */
    private void setupLifecycleObservers() {
        // ProcessLifecycleOwner reports foreground and background for the whole process; one
        // observer is added on each onCreate.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(ApplicationLifecycleManagerFactory.createLifecycleManager());
    }
}
