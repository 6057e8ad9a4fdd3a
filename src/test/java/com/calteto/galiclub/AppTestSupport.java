package com.calteto.galiclub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.secureprefs.SecurePrefs;
import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.LoginResponse;
import com.calteto.galiclub.model.Login_SendData;
import network.ApiClient;
import server.ApiStandIn;

/**
 * Shared by the app's Robolectric tests: one server stand-in per JVM with the API pointed at it, a
 * stored session, and a wait that lets network answers reach the main looper.
 */
public final class AppTestSupport {

    public static final String PHONE = "9876543210";

    private static ApiStandIn server;

    private AppTestSupport() {
    }

    /**
     * Synchronized lazy start: every test class in the JVM shares one server.
     */
    public static synchronized ApiStandIn server() {
        if (server == null) {
            try {
                server = ApiStandIn.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, so any call also undoes the error base URL of withErrorAnswers.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Runs the steps with every request answered by an HTTP error (the stand-in's 404 for an unknown path). */
    public static void withErrorAnswers(Runnable steps) {
        // The extra path segment makes every request path unknown to the server, so each one is
        // answered with 404.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server().baseUrl() + "down/");
        try {
            steps.run();
        } finally {
            // Restores the normal base URL even when the steps throw.
            server();
        }
    }

    /** Logs PHONE in through the app's api against the stand-in and stores the session as LoginCallback does. */
    public static void storeSession(Context context) {
        ApiStandIn standIn = server();
        try {
            api service = ApiClient.getClient().create(api.class);
            // The first login, with an empty OTP, makes the server issue one; otpFor then reads it
            // for the real login.
            service.LOGIN_RESPONSE_CALL(new Login_SendData(PHONE, "", "galiclub")).execute();
            LoginResponse login = service.LOGIN_RESPONSE_CALL(new Login_SendData(PHONE, standIn.otpFor(PHONE), "galiclub")).execute().body();
            SecurePrefs.putSecureString("TOKEN", login.getToken(), context);
            SecurePrefs.putSecureString("USERNAME", PHONE, context);
            SecurePrefs.putSecureString("ACCOUNTSTATUS", login.getAccount(), context);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs callbacks posted to the main looper, where network answers are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                // Short pause so background network threads can finish before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
