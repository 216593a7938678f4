/*
 * Empty model type; Gson reads any JSON object into it and keeps no keys.
 */
package com.cytetor.coworks.data.models.api.coworks;

public class Wifi{
}
