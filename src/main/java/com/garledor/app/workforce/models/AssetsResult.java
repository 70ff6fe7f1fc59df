package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The "Asset" object of the employee record. Each key is an asset category (for example
 * "laptops") holding the assets of that category, so the categories are open-ended:
 * {"laptops": [{"asset_id": "...", "asset_name": "...", "asset_status": "..."}], ...}.
 * The assets screen turns it back into JSON and draws one block per key, in key order.
 */
public class AssetsResult extends LinkedHashMap<String, ArrayList<AssetsResult.Asset>> {

    public static class Asset {

        @SerializedName("asset_id")
        private String assetId;

        @SerializedName("asset_name")
        private String assetName;

        @SerializedName("asset_status")
        private String assetStatus;
    }
}
