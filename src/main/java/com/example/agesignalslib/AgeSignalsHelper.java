/*
 * Asks the Play age signals service for the current user's age status and passes the result to a
 * callback supplied by the caller. getAgeSignals creates a manager from the application context
 * and sends a default request. On success it turns the numeric user status into a name and fills
 * any missing field with a placeholder before calling onSuccess. Service failures go to onFailure
 * with the service's error code, or -100 for other exception types. A throw while the request is
 * being set up is reported as -999.
 */
package com.example.agesignalslib;

import android.content.Context;
import android.util.Log;

import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;

/**
 * Google Age Signals API 帮助类
 * 用于获取用户年龄验证信息
 */
public class AgeSignalsHelper {
    private static final String TAG = "AgeSignals_Native_sjj";

    /**
     * Only the application context taken from this field is handed to the manager factory. The
     * field itself keeps whatever context the constructor received.
     */
    private Context context;

    public AgeSignalsHelper(Context context) {
        this.context = context;
    }

    /**
     * 获取年龄信号
     * @param callback 回调接口
     */
    public void getAgeSignals(AgeSignalsCallback callback) {
        Log.i(TAG, "-sjj-Requesting age signals01...");

        try {
            Log.i(TAG, "-sjj-Requesting age signals02...");

            // A new manager is created on every call. Creating it inside the try means that a
            // throw from the factory reaches the catch below and is reported as -999.
            AgeSignalsManager ageSignalsManager = AgeSignalsManagerFactory.create(context.getApplicationContext());

            ageSignalsManager.checkAgeSignals(AgeSignalsRequest.builder().build())
                .addOnSuccessListener(result -> {
                    Log.i(TAG, "-sjj-Age signals 030 received successfully");

                    // 安全地获取平台返回的状态，并转换为字符串
                    String status = "0";
                    // For example, a userStatus of 2 gives "SUPERVISED_APPROVAL_PENDING". A null
                    // status, or a value outside 0–5, leaves "0". convertStatusToString instead
                    // turns unlisted values into "UNKNOWN".
                    if (result.userStatus() != null) {
                        if(result.userStatus().intValue() == 0){
                            status = "VERIFIED";
                        }else if(result.userStatus().intValue() == 1){
                            status = "SUPERVISED";
                        }else if(result.userStatus().intValue() == 2){
                            status = "SUPERVISED_APPROVAL_PENDING";
                        }else if(result.userStatus().intValue() == 3){
                            status = "SUPERVISED_APPROVAL_DENIED";
                        }else if(result.userStatus().intValue() == 4){
                            status = "UNKNOWN";
                        }else if(result.userStatus().intValue() == 5){
                            status = "DECLARED";
                        }
                    }
                    Log.i(TAG, "-sjj-Age signals 032");
                    Log.i(TAG, status);
                    Log.i(TAG, "-sjj-Age signals 0322");

                    // 安全地获取年龄范围
                    int ageLower = result.ageLower() != null ? result.ageLower() : -1;
                    // A missing bound becomes -1, so callers must read -1 as "no value". For
                    // example, a lower bound of 13 with no upper bound is delivered as 13 and -1.
                    int ageUpper = result.ageUpper() != null ? result.ageUpper() : -1;

                    // 安全地获取 installId
                    String installId = result.installId() != null ? result.installId() : "0";
                    Log.i(TAG, "-sjj-Age signals 033");

                    // 安全地获取最近批准日期
                    String approvalDate = "0";
                    // A missing date is sent as "0". Otherwise the text comes from the date
                    // object's toString, so its format depends on the returned type.
                    if (result.mostRecentApprovalDate() != null) {
                        approvalDate = result.mostRecentApprovalDate().toString();
                    }
                    Log.i(TAG, "-sjj-Age signals 034");


                    // With a null callback the result is only written to the log.
                    if (callback != null) {
                        callback.onSuccess(status, ageLower, ageUpper, installId, approvalDate);
                    }
                })
                .addOnFailureListener(exception -> {
                    Log.e(TAG, "-sjj-Failed to get age signals:04 " + exception.getMessage());

                    // 获取错误码（如果是 AgeSignalsException）
                    int errorCode = -100; // 默认错误码
                    // Only AgeSignalsException carries an error code; any other exception keeps
                    // -100. The message is passed on unchanged and may be null.
                    if (exception instanceof AgeSignalsException) {
                        AgeSignalsException ageException = (AgeSignalsException) exception;

                        errorCode = ageException.getErrorCode();
                        Log.i("AgeSignals", "-sjj-errorCode: " + errorCode);
                    }

                    if (callback != null) {
                        callback.onFailure(errorCode, exception.getMessage());
                    }
                });

        } catch (Exception e) {
            // -999 stands for a throw while creating the manager or starting the request. It is
            // kept apart from -100 and from the service's own error codes.
            Log.e(TAG, "-sjj-Fatal error:05 " + e.getMessage());
            if (callback != null) {
                callback.onFailure(-999, e.getMessage());
            }
        }
    }

    /**
     * 将 userStatus 整数转换为字符串
     * @param status 平台返回的状态整数
     * @return 状态字符串表示
     */
    private String convertStatusToString(int status) {
        // This maps the same codes as the inline chain above, except that 4 and any unlisted value
        // both give "UNKNOWN".
        switch (status) {
            case 0:
                return "VERIFIED";
            case 1:
                return "SUPERVISED";
            case 2:
                return "SUPERVISED_APPROVAL_PENDING";
            case 3:
                return "SUPERVISED_APPROVAL_DENIED";
            case 5:
                return "DECLARED";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * 年龄信号回调接口
     */
    public interface AgeSignalsCallback {
        /**
         * 成功回调
         * @param status 用户状态 (VERIFIED, SUPERVISED, SUPERVISED_APPROVAL_PENDING, SUPERVISED_APPROVAL_DENIED, DECLARED, UNKNOWN)
         * @param ageLower 最小年龄
         * @param ageUpper 最大年龄
         * @param installId 应用安装ID
         * @param mostRecentApprovalDate 最近批准日期
         */
        void onSuccess(String status, int ageLower, int ageUpper, String installId, String mostRecentApprovalDate);

        /**
         * 失败回调
         * @param errorCode 错误码
         * @param errorMessage 错误信息
         */
        void onFailure(int errorCode, String errorMessage);
    }
}
