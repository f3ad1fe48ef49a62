/*
 * Empty base type shared by the Gx data models, with no fields or methods.
 */
package com.tornedex.getxapi.models;

public class GxModel {
}
