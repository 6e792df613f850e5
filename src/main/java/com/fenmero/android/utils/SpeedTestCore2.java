package com.fenmero.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.ConditionVariable;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SpeedTestCore2 {
    public static final String TAG = "SpeedTest";

    public static final String SECRET_KEY = "DES_KEY_PLACEHOLDER";
    public static final String KEY_STORE_ANTI_BLOCKING = "DES_KEY_PLACEHOLDER";
    public static final String DEFAULT_CONFIG = "e7a7b2cc3f65d02b4ef055728815214436405914363ab86d8afa7f6c2a37d9e19f501e20d5876acdb6b5dd59c86647e48afa7f6c2a37d9e19f501e20d5876acdfe15e1a09b30775a463611ae608f4e76ddb0fc7f43fe6e1b0344234e49470965022f142d462973b8c8e7efa43e82ea80bde9020eaeb3d417cb065f8206ac271be44c9f99c8d0767ac349e3a692904fa45854f3e304cb42f1fccaf0b150d2ed8cab652f79466171ec7c7a605086863ba53d08ae4cefab43ad7ddf1e618c9eded8c6697ad4351947fabde9020eaeb3d4171461d9a2d77a078c4e7a802379335c9e207366d7b4faeca4602b915fbee30ea8d5c37493fe3f15c1207366d7b4faeca4602b915fbee30ea8d5c37493fe3f15c1e344313a5cd5d78f43b9fe46b985e8899241f57cb7dcefa7fe97dc1c97fc89147cb2b0a9a8ffa6259d843cc414865b45e3cfdb8fd922df03b6be57475f64ba5c9ebf06915916575655d4051c00c0edbd30cd02554cf09d808b48eafcabd5fffc5d4ffbdacdbf21bba30ae52bea2bfbdf77e8f327f48c75dab5954a7c0b8345d0051e18c4de8cc7a7c2371143c3d17a1d4900530c3c8994e865034ab59164b4aadecf02d498704bc3";

    // 文件日志管理器
    private static class FileLogger {
        private static final String LOG_DIR = "speed_test_logs";
        private static final String LOG_FILE_PREFIX = "speedtest_";
        private static final String LOG_FILE_SUFFIX = ".log";
        private static final long MAX_FILE_SIZE = 5 * 1024 * 1024; // 5MB
        private static final int MAX_LOG_FILES = 5; // 最多保留5个日志文件

        private Context context;
        private File logDir;
        private ExecutorService executor;
        private SimpleDateFormat dateFormat;
        private SimpleDateFormat fileNameFormat;

        public FileLogger(Context context) {
            this.context = context.getApplicationContext();
            this.executor = Executors.newSingleThreadExecutor();
            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            this.fileNameFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            initLogDir();
        }

        private void initLogDir() {
            logDir = new File(context.getFilesDir(), LOG_DIR);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            // 清理旧日志文件
            cleanOldLogFiles();
        }

        private void cleanOldLogFiles() {
            File[] files = logDir.listFiles((dir, name) ->
                name.startsWith(LOG_FILE_PREFIX) && name.endsWith(LOG_FILE_SUFFIX));
            if (files != null && files.length > MAX_LOG_FILES) {
                // 按修改时间排序，删除最旧的文件
                Arrays.sort(files, (f1, f2) ->
                    Long.compare(f1.lastModified(), f2.lastModified()));
                for (int i = 0; i < files.length - MAX_LOG_FILES; i++) {
                    files[i].delete();
                }
            }
        }

        private File getCurrentLogFile() {
            String fileName = LOG_FILE_PREFIX + fileNameFormat.format(new Date()) + LOG_FILE_SUFFIX;
            File logFile = new File(logDir, fileName);

            // 检查文件大小，如果超过限制则创建新文件
            if (logFile.exists() && logFile.length() > MAX_FILE_SIZE) {
                String timeStr = new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date());
                fileName = LOG_FILE_PREFIX + fileNameFormat.format(new Date()) + "_" + timeStr + LOG_FILE_SUFFIX;
                logFile = new File(logDir, fileName);
                cleanOldLogFiles();
            }

            return logFile;
        }

        private void writeToFile(String level, String tag, String message) {
            if (executor == null || executor.isShutdown()) {
                return;
            }
            executor.execute(() -> {
                try {
                    File logFile = getCurrentLogFile();
                    String timestamp = dateFormat.format(new Date());
                    String logLine = String.format("[%s] %s/%s: %s%n", timestamp, level, tag, message);
                    try (FileWriter fw = new FileWriter(logFile, true)) {
                        fw.write(logLine);
                        fw.flush();
                    }
                } catch (IOException e) {
                    Log.e("FileLogger", "Failed to write log to file", e);
                }
            });
        }

        public void d(String tag, String message) {
            Log.d(tag, message);
            writeToFile("DEBUG", tag, message);
        }

        public void i(String tag, String message) {
            Log.i(tag, message);
            writeToFile("INFO", tag, message);
        }

        public void w(String tag, String message) {
            Log.w(tag, message);
            writeToFile("WARN", tag, message);
        }

        public void e(String tag, String message) {
            Log.e(tag, message);
            writeToFile("ERROR", tag, message);
        }

        public void e(String tag, String message, Throwable e) {
            Log.e(tag, message, e);
            writeToFile("ERROR", tag, message + "\n" + Log.getStackTraceString(e));
        }

        public File getLogDir() {
            return logDir;
        }

        public File[] getLogFiles() {
            return logDir.listFiles((dir, name) ->
                name.startsWith(LOG_FILE_PREFIX) && name.endsWith(LOG_FILE_SUFFIX));
        }

        public void clearLogs() {
            if (executor == null || executor.isShutdown()) {
                return;
            }
            executor.execute(() -> {
                File[] files = getLogFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            });
        }

        public void shutdown() {
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
            }
        }
    }

    private static final SpeedTestCore2 sSpeedTestCore = new SpeedTestCore2();

    public static SpeedTestCore2 get() {
        return sSpeedTestCore;
    }

    private SharedPreferences mPreferences;
    private FileLogger mFileLogger;
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private final ConditionVariable mLock = new ConditionVariable();

    private final AtomicBoolean isSuccess = new AtomicBoolean(false);
    private final AtomicBoolean isStart = new AtomicBoolean(false);

    public void init(Context context) {
        mPreferences = context.getSharedPreferences("lark_speedtest", Context.MODE_PRIVATE);
        mFileLogger = new FileLogger(context);
    }

    public void start() {
        isStart.set(true);
        mExecutorService.execute(this::findFastestAntiBlockingConfigAndSave);
        mExecutorService.execute(this::findFastestApi);
    }

    private void findFastestAntiBlockingConfigAndSave() {

        List<String> requestList = new LinkedList<>();
        requestList.add("ab652f79466171ecdc71d1100fb6efdd8d1d1ff66cf978c90e46da55462a341777a74560fedb3c1cfb9002524f09f8ee049b1c4074afec56");
        requestList.add("ab652f79466171eccb66cc75d3590a1feecb08c0b5e1f1b7128fb6ace18ff85d2be781609f6518f7627c898ee3aaefa2943f868e0dfc4a5072cec87eb2cab19a");
        requestList.add("ab652f79466171eca1ab7a921f78513bd57a530cb3677a73dd0b1510732f25121029e98caf44731af55e4c88319716959c5a8bd660ba1bddf728c8b2cbd5b800676cd69d11a41d40");
        requestList.add("13fc8558ce89b249b1f7be7c805dc690aa2530ba5505fe6deedf3deeb930bfdcc684746c8d0fef058aa332d236a4a80c7538761d6da3e377050b16a37ee0248e");

        mFileLogger.d(TAG, "请求配置: " + Arrays.toString(requestList.toArray()));

        AtomicBoolean configSaved = new AtomicBoolean(false);
        for (int i = 0; i < 2; i++) {
            CountDownLatch countDownLatch = new CountDownLatch(requestList.size());
            long startTime = System.currentTimeMillis();
            for (String url : requestList) {
                mExecutorService.execute(() -> {
                    try {
                        String s = url;
                        if (!s.startsWith("http")) {
                            s = new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(s);
                        }
                        if (s == null) {
                            return;
                        }
                        String res = HttpUtils.get(s);
                        String config = new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(res);
                        long endTime = System.currentTimeMillis();
                        if (config != null && config.contains("http") && !configSaved.getAndSet(true)) {
                            mFileLogger.d(TAG, (endTime - startTime) + "ms, " + "url: " + s + ", " + res);
                            mFileLogger.d(TAG, "保存配置: " + new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(res));
                            saveAntiBlockingConfigUrls(res);
                        } else {
                            mFileLogger.d(TAG, (endTime - startTime) + "ms, " + "url: " + s + ", Config Failed!");
                        }
                    } catch (Throwable e) {
                        mFileLogger.e(TAG, "findFastestAntiBlockingConfigAndSave error", e);
                    } finally {
                        countDownLatch.countDown();
                    }
                });
            }
            try {
                countDownLatch.await(6, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {

            }

            if (configSaved.get()) {
                break;
            }
            mFileLogger.d(TAG, "remedyRequest rounds: " + i);
        }

    }

    private void findFastestApi() {
        try {
            String[] configUrls = getAntiBlockingConfigUrls();
            String[] dnsIps = getDnsIps();
            Set<String> targets = new HashSet<>(Arrays.asList(configUrls));
            if (dnsIps != null) {
                for (String ip : dnsIps) {
                    if (!TextUtils.isEmpty(ip)) {
                        targets.add("http://" + ip + ":2052");
                    }
                }
            }
            if (targets.isEmpty()) {
                mFileLogger.e(TAG, "findFastestApi: no targets to test");
                return;
            }
            mFileLogger.d(TAG, "请求测速目标: " + Arrays.toString(targets.toArray(new String[0])));

            AtomicBoolean hostFound = new AtomicBoolean(false);

            for (int i = 0; i < 2; i++) {
                CountDownLatch countDownLatch = new CountDownLatch(targets.size());
                for (String url : targets) {
                    long startTime = System.currentTimeMillis();
                    mExecutorService.execute(() -> {
                        try {
                            String res = HttpUtils.get(url + "/report");
                            long endTime = System.currentTimeMillis();
                            if (res != null && res.contains("success") && !hostFound.getAndSet(true)) {
                                saveHost(url);
                                isSuccess.set(true);
                                mLock.open();
                                mFileLogger.d(TAG, (endTime - startTime) + "ms, " + "findFastestApi Success: " + url);
                            } else {
                                mFileLogger.d(TAG, (endTime - startTime) + "ms, " + "findFastestApi Failed: " + url);
                            }
                        } catch (Throwable e) {
                            mFileLogger.e(TAG, "findFastestApi error", e);
                        } finally {
                            countDownLatch.countDown();
                        }
                    });
                }
                try {
                    countDownLatch.await(6, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {

                }

                if (hostFound.get()) {
                    break;
                }
                mFileLogger.d(TAG, "findFastestApi rounds: " + i);
            }
        } finally {
            mLock.open();
        }
    }

    private void saveHost(String host) {
        mPreferences.edit().putString("host", host).apply();
    }

    public String getHost() {
        if (isStart.get()) {
            mLock.block(8000);
        }
        return this.getHostNow();
    }

    private String getHostNow() {
        String url = mPreferences.getString("host", "");
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            String[] configUrls = getAntiBlockingConfigUrls();
            if (configUrls.length > 0) {
                url = configUrls[0];
            } else {
                url = "";
            }
        }
        return url;
    }

    private void saveAntiBlockingConfigUrls(String config) {
        mPreferences.edit().putString("antiBlockingConfig", config).apply();
    }

    private String[] getAntiBlockingConfigUrls() {
        Set<String> urls = new HashSet<>();
        try {
            String local = mPreferences.getString("antiBlockingConfig", "");
            local = new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(local);
            if (local != null) {
                String[] urlArray = SpeedTestCoreHelper.getDirectHostsFromAntiConfigJson(local);
                if (urlArray.length > 0) {
                    mFileLogger.d(TAG, "使用保存的防封配置: " + Arrays.toString(urlArray));
                    urls.addAll(Arrays.asList(urlArray));
                }
            }
        } catch (Throwable e) {
            mFileLogger.e(TAG, "antiBlockingConfig from saved config error", e);
        }

        try {
            // 如果默认配置有，使用默认配置
            String[] configs = SpeedTestCoreHelper.getDirectHostsFromAntiConfigJson(new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(DEFAULT_CONFIG));
            mFileLogger.d(TAG, "使用默认的防封配置: " + Arrays.toString(configs));
            if (configs.length > 0) {
                urls.addAll(Arrays.asList(configs));
            }
        } catch (Throwable e) {
            mFileLogger.e(TAG, "antiBlockingConfig from default config error", e);
        }

        return urls.toArray(new String[0]);
    }

    /**
     * 获取 DNS 解析目标 IP 列表（dnsHost 中的域名 resolve 成 IP 用于测速）
     */
    public String[] getDnsIps() {
        Set<String> ips = new HashSet<>();
        try {
            String local = mPreferences.getString("antiBlockingConfig", "");
            local = new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(local);
            if (local != null) {
                resolveHostsToIps(SpeedTestCoreHelper.getDnsHostsFromAntiConfigJson(local), ips);
            }
        } catch (Throwable e) {
            mFileLogger.e(TAG, "getDnsIps from saved config error", e);
        }
        try {
            resolveHostsToIps(SpeedTestCoreHelper.getDnsHostsFromAntiConfigJson(new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(DEFAULT_CONFIG)), ips);
        } catch (Throwable e) {
            mFileLogger.e(TAG, "getDnsIps from default config error", e);
        }
        return ips.toArray(new String[0]);
    }

    private void resolveHostsToIps(String[] hosts, Set<String> out) {
        if (hosts == null) return;
        for (String host : hosts) {
            if (TextUtils.isEmpty(host)) continue;
            try {
                InetAddress[] addrs = InetAddress.getAllByName(host);
                for (InetAddress addr : addrs) {
                    String ip = addr.getHostAddress();
                    if (!TextUtils.isEmpty(ip)) {
                        out.add(ip);
                    }
                }
            } catch (Throwable e) {
                mFileLogger.e(TAG, "resolve host to ip failed: " + host, e);
            }
        }
    }

    /**
     * 获取 CF 域名列表
     */
    public String[] getCfHosts() {
        Set<String> hosts = new HashSet<>();
        try {
            String local = mPreferences.getString("antiBlockingConfig", "");
            local = new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(local);
            if (local != null) {
                String[] hostArray = SpeedTestCoreHelper.getCfHostsFromAntiConfigJson(local);
                if (hostArray.length > 0) {
                    mFileLogger.d(TAG, "使用保存的cfHost: " + Arrays.toString(hostArray));
                    hosts.addAll(Arrays.asList(hostArray));
                }
            }
        } catch (Throwable e) {
            mFileLogger.e(TAG, "getCfHosts from saved config error", e);
        }
        try {
            // 如果默认配置有，使用默认配置
            String[] defaultHosts = SpeedTestCoreHelper.getCfHostsFromAntiConfigJson(new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(DEFAULT_CONFIG));
            mFileLogger.d(TAG, "使用默认的cfHost: " + Arrays.toString(defaultHosts));
            if (defaultHosts.length > 0) {
                hosts.addAll(Arrays.asList(defaultHosts));
            }
        } catch (Throwable e) {
            mFileLogger.e(TAG, "getCfHosts from default config error", e);
        }

        return hosts.toArray(new String[0]);
    }

    /**
     * 获取 CF IP列表
     */
    public String[] getCfIps() {
        Set<String> ips = new HashSet<>();
        try {

            String local = mPreferences.getString("antiBlockingConfig", "");
            local = new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(local);
            if (local != null) {
                String[] ipArray = SpeedTestCoreHelper.getCfIpsFromAntiConfigJson(local);
                if (ipArray.length > 0) {
                    mFileLogger.d(TAG, "使用保存的cfIps: " + Arrays.toString(ipArray));
                    ips.addAll(Arrays.asList(ipArray));
                }
            }
        } catch (Throwable e) {
            mFileLogger.e(TAG, "getCfIps from saved config error", e);
        }

        try {
            // 如果默认配置有，使用默认配置
            String[] defaultIps = SpeedTestCoreHelper.getCfIpsFromAntiConfigJson(new DesUtils(KEY_STORE_ANTI_BLOCKING).decrypt(DEFAULT_CONFIG));
            mFileLogger.d(TAG, "使用默认的cfIps: " + Arrays.toString(defaultIps));
            if (defaultIps.length > 0) {
                ips.addAll(Arrays.asList(defaultIps));
            }
        } catch (Throwable e) {
            mFileLogger.e(TAG, "getCfIps from default config error", e);
        }

        return ips.toArray(new String[0]);
    }

    /**
     * 防封配置数据类
     */
    public static class AntiConfig {
        private String[] cfHost;
        private String[] directHost;
        private String[] dnsHost;
        private String[] cfIps;

        // Getters and setters
        public String[] getCfHost() { return cfHost; }
        public void setCfHost(String[] cfHost) { this.cfHost = cfHost; }

        public String[] getDirectHost() { return directHost; }
        public void setDirectHost(String[] directHost) { this.directHost = directHost; }

        public String[] getCfIps() { return cfIps; }
        public void setCfIps(String[] cfIps) { this.cfIps = cfIps; }

        public String[] getDnsHost() { return dnsHost; }
        public void setDnsHost(String[] dnsHost) { this.dnsHost = dnsHost; }

        @Override
        public String toString() {
            return "AntiConfig{" +
                    "cfHost=" + Arrays.toString(cfHost) +
                    ", directHost=" + Arrays.toString(directHost) +
                    ", dnsHost=" + Arrays.toString(dnsHost) +
                    ", cfIps=" + Arrays.toString(cfIps) +
                    '}';
        }
    }

    private static class HttpUtils {
        private static final int READ_TIMEOUT = 10000;
        private static final int CONNECT_TIMEOUT = 10000;

        public static String get(String urlString) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android; Mobile)");

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    return readInputStream(connection.getInputStream());
                } else {
                    Log.w(TAG, "HTTP request failed with response code: " + responseCode);
                    return null;
                }
            } catch (Exception e) {
                Log.e(TAG, "HTTP GET error: " + urlString, e);
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private static String readInputStream(InputStream inputStream) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            return result.toString();
        }
    }

    public class DesUtils {
        private Cipher encryptCipher = null;
        private Cipher decryptCipher = null;
        private static final String defaultSecretKey = "DEFAULT_KEY_PLACEHOLDER";

        public DesUtils() {
            this(defaultSecretKey);
        }

        public DesUtils(String secretKey) {
            try {
                Key key = getKey(secretKey.getBytes());
                encryptCipher = Cipher.getInstance("DES");
                encryptCipher.init(Cipher.ENCRYPT_MODE, key);
                decryptCipher = Cipher.getInstance("DES");
                decryptCipher.init(Cipher.DECRYPT_MODE, key);
            } catch (Exception e) {
            }
        }

        public String decrypt(String hexStr) {
            try {
                return new String(decrypt(hexStr2ByteArr(hexStr)));
            } catch (Exception e) {
                return null;
            }
        }

        public byte[] decrypt(byte[] arr) throws Exception {
            return decryptCipher.doFinal(arr);
        }

        public String byteArr2HexStr(byte[] arr) throws Exception {
            int iLen = arr.length;
            StringBuffer sb = new StringBuffer(iLen * 2);
            for (int i = 0; i < iLen; i++) {
                int intTmp = arr[i];
                while (intTmp < 0) {
                    intTmp = intTmp + 256;
                }
                if (intTmp < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toString(intTmp, 16));
            }
            return sb.toString();

        }

        public byte[] hexStr2ByteArr(String strIn) throws Exception {
            byte[] arrB = strIn.getBytes();
            int iLen = arrB.length;
            byte[] arrOut = new byte[iLen / 2];
            for (int i = 0; i < iLen; i = i + 2) {
                String strTmp = new String(arrB, i, 2);
                arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
            }
            return arrOut;
        }

        private Key getKey(byte[] arrBTmp) throws Exception {
            byte[] arrB = new byte[8];
            for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
                arrB[i] = arrBTmp[i];
            }
            Key key = new SecretKeySpec(arrB, "DES");
            return key;
        }
    }

}
