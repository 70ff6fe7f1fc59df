/*
 * Passes a chosen expense item back for editing or for viewing its document.
 */
package com.garledor.app.workforce.callback;

import com.garledor.app.workforce.models.ExpensesDetailItemBean;

public interface ExpensesCallbackInterface {
    void editExpense(ExpensesDetailItemBean detailItemBean);
    void viewDocument(ExpensesDetailItemBean detailItemBean);
}
