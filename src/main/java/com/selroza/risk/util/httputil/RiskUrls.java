/*
 * Builds endpoint addresses by joining one shared base address with fixed relative file paths.
 */
package com.selroza.risk.util.httputil;

public class RiskUrls {

	/**
	 * Public and non-final, so reassigning it redirects every getter; it needs a trailing slash
	 * because paths are appended without a separator.
	 */
	public static String baseUrl = "https://risk-cert.example/";

	private static String deviceFile = "device.json";
	private static String sensorFile = "sensor.json";
	private static String vttokFile = "vttok.json";
	private static String decisionFile = "decision.json";
	private static String blackDeviceFile = "blackdevice.json";
	private static String getRemedyFile = "getremedy.html";
	private static String mmFile = "mm.json";
	/**
	 * Holds a subdirectory, so this address nests one level below the base.
	 */
	private static String strategyPullFile = "strategy/pull.json";
	
	/**
	 * Each getter concatenates on every call, so results follow the current baseUrl rather than
	 * its value at class load.
	 */
	public static String getDeviceUrl() {
		return baseUrl + deviceFile;
	}

	public static String getSensorUrl() {
		return baseUrl + sensorFile;
	}

	public static String getVttokUrl() {
		return baseUrl + vttokFile;
	}

	public static String getDecisionUrl() {
		return baseUrl + decisionFile;
	}	

	public static String getBlackDeviceUrl() {
		return baseUrl + blackDeviceFile;
	}

	public static String getMmUrl() {
		return baseUrl + mmFile;
	}
	
	public static String getStrategyPullUrl() {
		return baseUrl + strategyPullFile;
	}
	
}
