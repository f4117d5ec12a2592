package com.adobe.mediacore.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the player SDK's configuration holder, which no registry serves. It reads the JSON
 * file named by the system property "sdk.config" once; without the property, or when the file
 * can't be read, it holds no sections.
 */
public class AdobeTVSDKConfig
{
	private static AdobeTVSDKConfig _instance = null;

	private JSONObject config = new JSONObject();

	public static synchronized AdobeTVSDKConfig getInstance()
	{
		if (_instance == null)
		{
			_instance = new AdobeTVSDKConfig();
		}
		return _instance;
	}

	private AdobeTVSDKConfig()
	{
		String path = System.getProperty("sdk.config");
		if (path != null)
		{
			try
			{
				config = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
			}
			catch (IOException | JSONException ex)
			{
			}
		}
	}

	/**
	 * The top-level object of that name, or null when absent.
	 */
	public JSONObject getConfigObject(String name)
	{
		return config.optJSONObject(name);
	}
}
