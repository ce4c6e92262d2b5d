/*
 * Defines the app's server endpoint URLs as string constants, grouped into nested classes. Most
 * constants join API_PATH, which is SERVER plus "?d=app", with "&c=<controller>&m=<method>" query
 * pairs. A few use SERVER directly, a separate accounts path, their own path, or another host
 * entirely. Every value is fixed when the class loads.
 */
package com.jaldatra.fitbutler.network;

public class APIUrls {
    public static final String SERVER = "https://gymclub.example/";
    public static final String API_PATH = SERVER + "?d=app";
    /**
     * This base is used only by AccountsDC; it swaps d=app for d=accountsdc on the same server.
     */
    public static final String ACCOUNTS_DC_API_PATH = SERVER + "?d=accountsdc";

    public static class Oauth {
        public static final String LOGIN = API_PATH + "&c=oauth&m=login2";
        public static final String LOGOUT = API_PATH + "&c=oauth&m=logout";
        public static final String SEND_CODE = API_PATH + "&c=oauth&m=sendCode";
        public static final String RESET = API_PATH + "&c=oauth&m=resetPassword";
        public static final String APPROVAL_CODE = API_PATH + "&c=oauth&m=approveCode";
    }

    public static class Equipment {
        public static final String IS_CAN_USE_INBODY = API_PATH + "&c=equipment&m=isCanUseInbody";
        public static final String USE_INBODY = API_PATH + "&c=equipment&m=useInbody";
        public static final String GET_INBODY_LOG = API_PATH + "&c=equipment&m=getInbodyLog";
    }

    public static class Guest {
        public static final String FREE_TRIAL= API_PATH + "&c=guest&m=freetrial";
        public static final String SEND_CODE = API_PATH + "&c=guest&m=sendCode";
        public static final String SIGN_UP = API_PATH + "&c=guest&m=signUp";
    }

    public static class Company {
        public static final String COACHES = API_PATH + "&c=company&m=getCoachList";
        public static final String COACH = API_PATH + "&c=company&m=getCoach";
        public static final String LOCATIONS = API_PATH + "&c=company&m=getLocationList";
        public static final String INVOICE_WRITE_SETTING = API_PATH + "&c=company&m=getInvoiceWriteSetting";
        public static final String MEMBER_COUNT = API_PATH + "&c=company&m=getMemberCounter";
    }

    public static class Course {
        public static final String CATEGORIES = API_PATH + "&c=course&m=getCategoryList";
        public static final String INFO = API_PATH + "&c=course&m=getClassInfo";
    }

    public static class User {
        public static final String HAS_VALID_MEMBERSHIPS = API_PATH + "&c=user&m=hasValidMemberships";
        public static final String PROFILE = API_PATH + "&c=user&m=getProfile";
        public static final String UPDATE_PROFILE = API_PATH + "&c=user&m=updateProfile";
        public static final String CHECK_IN_RECORDS = API_PATH + "&c=user&m=getCheckInRecords";
        public static final String BOOKING_RECORDS = API_PATH + "&c=user&m=getBookingList";
        public static final String LEAVE_RECORDS = API_PATH + "&c=user&m=getLeaveList";
        public static final String LEAVE_REQUEST= API_PATH + "&c=user&m=doLeave";
        public static final String MEMBERSHIPS = API_PATH + "&c=user&m=getMembershipList";
    }

    public static class Wallet {
        public static final String RECORDS = API_PATH + "&c=wallet&m=getRecords";
    }

    public static class Classes {
        /**
         * Still defined but marked deprecated, so new code should not call it.
         */
        @Deprecated
        public static final String LIST = API_PATH + "&c=groupClasses&m=getList";
        public static final String BOOKING = API_PATH + "&c=groupClasses&m=booking";
        public static final String CANCEL = API_PATH + "&c=groupClasses&m=cancel";
    }

    public static class Schedule {
        public static final String MAP = SERVER + "?c=reserveSeatSetting&m=get";
        public static final String LIST = API_PATH + "&c=classSchedule&m=getList";
        public static final String INFO = API_PATH + "&c=classSchedule&m=getInfo";
    }

    public static class WaitingNotify {
        public static final String LIST = API_PATH + "&c=waitingNotify&m=getList";
        public static final String REPLY = API_PATH + "&c=waitingNotify&m=reply";
    }

    public static class CMS {
        public static final String NEWS_LIST = API_PATH + "&c=cms&m=getNewsList";
        public static final String RESTAURANTS = API_PATH + "&c=cms&m=getRestaurants";
    }

    /**
     * Inside APIUrls this nested File hides java.io.File by simple name. The upload URL also
     * builds on SERVER without d=app.
     */
    public static class File {
        public static final String UPLOAD = SERVER + "?c=archive&m=upload";
    }

    public static class CreditCard {
        public static final String LIST = API_PATH + "&c=creditCard&m=getCards";
        public static final String ADD = API_PATH + "&c=creditCard&m=addCard";
        public static final String REMOVE = API_PATH + "&c=creditCard&m=delCard";
    }

    /**
     * Inside APIUrls this nested Package hides java.lang.Package by simple name.
     */
    public static class Package {
        public static final String LIST = API_PATH + "&c=payment&m=getPackageList";
        public static final String GET = API_PATH + "&c=payment&m=getPackage";
        public static final String IN_FREE_TRIAL = API_PATH + "&c=payment&m=inFreeTrial";
        public static final String CHANGE_CARD = API_PATH + "&c=payment&m=changeTradeCard";
        public static final String DEAL = API_PATH + "&c=payment&m=doChoosePayment";
        public static final String CHECK = API_PATH + "&c=payment&m=checkPackage";
        public static final String UNSUBSCRIBE = API_PATH + "&c=payment&m=unsubscribe";
        public static final String RESUME = API_PATH + "&c=payment&m=resume";
    }

    public static class AddValue {
        public static final String LIST = API_PATH + "&c=saving&m=getPackageList";
        public static final String DEAL = API_PATH + "&c=saving&m=doChoosePayment";
    }

    public static class Contract {
        public static final String SEND_TO_MEMBER = API_PATH + "&c=contract&m=send";
    }

    public static class Settings {
        public static final String AREA = API_PATH + "&c=settings&m=getAreaList";
        public static final String CITY = API_PATH + "&c=settings&m=getCityList";
    }

    public static class Group {
        public static final String SET = API_PATH + "&c=group&m=set";
    }

    public static class Relationship {
        public static final String LIST = API_PATH + "&c=relationship&m=getList";
        public static final String BIND = API_PATH + "&c=relationship&m=bind";
        public static final String UNBIND = API_PATH + "&c=relationship&m=unbind";
    }

    public static class Profile {
        public static final String GET = API_PATH + "&c=profile&m=get";
    }

    /**
     * Inside APIUrls this nested System hides java.lang.System, so code in this class that needs
     * the JDK class must write java.lang.System. GET_CLOCK points at the settings controller, not
     * a system one.
     */
    public static class System {
        public static final String GET_CLOCK = API_PATH + "&c=settings&m=getClock";
    }

    public static class MemberSetting {
        public static final String UPDATE = API_PATH + "&c=memberSetting&m=update";
        public static final String GET = API_PATH + "&c=memberSetting&m=get";
    }

    public static class TheKey {
        /**
         * This field shadows the outer API_PATH inside TheKey, so the nested Check constants
         * resolve to the "?d=duke" base.
         */
        public static final String API_PATH = SERVER + "?d=duke";

        public static class Check {
            public static final String PURCHASE_RESULT = API_PATH + "&c=payment&m=check";
        }
    }

    public static class G0V {
        /**
         * This is a full URL on an outside host; it does not build on SERVER.
         */
        public static final String SHOW = "https://company.g0v.ronny.tw/api/show";
    }

    public static class Push {
        /**
         * Push serves the in-app message list and its read and count states. Device notification
         * registration is in PushNotification below.
         */
        public static final String GET = API_PATH + "&c=push&m=get";
        public static final String SET_READ = API_PATH + "&c=push&m=setRead";
        public static final String COUNT = API_PATH + "&c=push&m=count";
    }

    public static class PushNotification {
        public static final String REGISTER = API_PATH + "&c=notification&m=register";
        public static final String UPDATE = API_PATH + "&c=notification&m=update";
        public static final String REVOKE = API_PATH + "&c=notification&m=revoke";
    }

    public static class Log {
        /**
         * The log endpoint is on its own host and uses path segments, not query parameters, so
         * CREATE ends in "/log/create".
         */
        public static final String LOG_API_PATH = "https://log_proxy_beta.gymclub.example/log/";
        public static final String CREATE = LOG_API_PATH + "create";
    }

    public static class AccountsDC {
        public static final String GET_OPTIONS = ACCOUNTS_DC_API_PATH + "&c=contract&m=getOptions";
        public static final String DO_ANSWER = ACCOUNTS_DC_API_PATH + "&c=contract&m=doAnswer";
        public static final String GET_ANSWER_STATUS = ACCOUNTS_DC_API_PATH + "&c=contract&m=getAnswerStatus";
        public static final String CREATE_FILE = ACCOUNTS_DC_API_PATH + "&c=file&m=create";
        public static final String UPLOAD_FILE = ACCOUNTS_DC_API_PATH + "&c=file&m=upload";
    }
}
