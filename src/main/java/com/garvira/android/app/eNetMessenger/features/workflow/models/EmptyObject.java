/*
 * Class with no fields or methods; its instances carry no data beyond their presence.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class EmptyObject {
}
