package com.tornedex.getxapi.models;

/// Resource can either be a user or a media
public class GxResource extends GxModel {
}
