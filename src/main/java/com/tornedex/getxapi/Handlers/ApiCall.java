package com.tornedex.getxapi.Handlers;

/**
 * Handle of a request that GetXClient has enqueued.
 */
public interface ApiCall {
}
