/*
 * Abstract subtype of BaseDialog that adds no members of its own.
 */
package com.zenbefen.android.dialog.util;

public abstract class ModalBaseDialog extends BaseDialog {
}
