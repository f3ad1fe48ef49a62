/*
 * Response with no payload of its own; only the inherited meta status is read.
 */
package com.tornedex.getxapi.models.response;

public class ResponseRate extends BaseResponse {
}
