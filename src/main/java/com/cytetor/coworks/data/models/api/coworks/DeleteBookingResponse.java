package com.cytetor.coworks.data.models.api.coworks;

/**
 * The body of the answer is not read: the status code alone tells the caller what happened.
 */
public class DeleteBookingResponse {
}
