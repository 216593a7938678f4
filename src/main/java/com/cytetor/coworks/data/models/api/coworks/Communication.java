/*
 * Declares no fields, so Gson ignores any JSON members under this key.
 */
package com.cytetor.coworks.data.models.api.coworks;

public class Communication{

	public Communication(){}
}
