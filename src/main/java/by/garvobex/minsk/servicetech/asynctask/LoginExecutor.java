/*
 * Defines a contract for running a login. A caller fills a LoginParams and passes it to setParams,
 * may attach an OnTaskExecutionListener, then calls execute. The listener hears onPreExecute
 * before the work starts and onPostExecute afterwards, with a LoginResult holding a message and a
 * success flag. isExecuting and cancel let the caller poll or abort the current run.
 */
package by.garvobex.minsk.servicetech.asynctask;

import by.garvobex.minsk.servicetech.util.StringUtils;

public interface LoginExecutor {

    interface OnTaskExecutionListener {
        void onPreExecute();

        void onPostExecute(LoginResult loginResult);
    }

    /**
     * Immutable bundle of the values a login needs, fixed at construction.
     */
    class LoginParams {

        private final String mLogin;
        private final String mPassword;
        private final String mOperator;
        private final String mDeviceId;
        private final String mDeviceModel;
        private final String mLanguage;
        private final String mAppVersion;

        public LoginParams(String login, String password, String operator,
                           String deviceId, String deviceModel, String language, String appVersion) {
            mLogin = login;
            mPassword = password;
            mOperator = operator;
            mDeviceId = deviceId;
            mDeviceModel = deviceModel;
            mLanguage = language;
            mAppVersion = appVersion;
        }

        public String getLogin() {
            return mLogin;
        }

        public String getPassword() {
            return mPassword;
        }

        public String getOperator() {
            return mOperator;
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public String getDeviceModel() {
            return mDeviceModel;
        }

        public String getLanguage() {
            return mLanguage;
        }

        public String getAppVersion() {
            return mAppVersion;
        }

        /**
         * Each field pair is compared with StringUtils.equalsTrimIgnoreCase, and the && chain
         * stops at the first mismatch. Password and device id take part too, so two params are
         * equal only if all seven pairs pass. Any object that is not a LoginParams gives false.
         */
        @Override
        public boolean equals(Object o) {
            boolean equal = false;
            if (o != null && o instanceof LoginParams) {
                LoginParams lp = (LoginParams) o;
                equal = StringUtils.equalsTrimIgnoreCase(mLogin, lp.mLogin)
                        && StringUtils.equalsTrimIgnoreCase(mPassword, lp.mPassword)
                        && StringUtils.equalsTrimIgnoreCase(mOperator, lp.mOperator)
                        && StringUtils.equalsTrimIgnoreCase(mDeviceId, lp.mDeviceId)
                        && StringUtils.equalsTrimIgnoreCase(mDeviceModel, lp.mDeviceModel)
                        && StringUtils.equalsTrimIgnoreCase(mLanguage, lp.mLanguage)
                        && StringUtils.equalsTrimIgnoreCase(mAppVersion, lp.mAppVersion);
            }
            return equal;
        }

    }

    /**
     * What onPostExecute delivers: a user-facing message and whether the login succeeded.
     */
    class LoginResult {

        private String mMessage;
        private boolean mSuccess;

        public LoginResult(final String message, final boolean success) {
            mMessage = message;
            mSuccess = success;
        }

        public String getMessage() {
            return mMessage;
        }

        public boolean isSuccessful() {
            return mSuccess;
        }

    }

    void execute();

    void setTaskExecutionListener(OnTaskExecutionListener onTaskExecutionListener);

    /**
     * In LoginTaskWrapper this call creates the underlying task, so it must come before execute
     * and setTaskExecutionListener there.
     */
    void setParams(LoginParams loginParams);

    boolean isExecuting();

    void cancel();

}
