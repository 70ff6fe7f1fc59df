package com.garledor.app.workforce.models;

/**
 * A notification entry of the ESS screen's per-key map. Nothing reads its contents yet, so no keys
 * are mapped.
 */
public class NotificationModel {
}
