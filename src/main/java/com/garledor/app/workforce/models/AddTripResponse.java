package com.garledor.app.workforce.models;

/**
 * The "result" object of TripDate. Nothing reads its contents, so no keys are mapped.
 */
public class AddTripResponse {
}
