/*
 * Plain serializable set of yes/no rights for one ESS request. Gson reads each flag from a key
 * equal to its field name, since no field is annotated. Every flag defaults to false, so a right
 * the reply leaves out counts as not granted.
 */
package com.garledor.app.workforce.models.ess;

import java.io.Serializable;

public class Permission implements Serializable {
    private boolean assign;
    private boolean changeGroup;
    private boolean escalate;
    private boolean actionTakenBy;
    private boolean behalf;

    public boolean isEscalateRequestor() {
        return escalateRequestor;
    }

    public void setEscalateRequestor(boolean escalateRequestor) {
        this.escalateRequestor = escalateRequestor;
    }

    /**
     * Declared after its accessors, which has no effect: both Gson and Java serialization go by
     * field name, not by position.
     */
    private boolean escalateRequestor;


    public boolean isAssign() {
        return assign;
    }

    public void setAssign(boolean assign) {
        this.assign = assign;
    }

    public boolean isChangeGroup() {
        return changeGroup;
    }

    public void setChangeGroup(boolean changeGroup) {
        this.changeGroup = changeGroup;
    }

    public boolean isEscalate() {
        return escalate;
    }

    public void setEscalate(boolean escalate) {
        this.escalate = escalate;
    }

    public boolean isActionTakenBy() {
        return actionTakenBy;
    }

    public void setActionTakenBy(boolean actionTakenBy) {
        this.actionTakenBy = actionTakenBy;
    }

    public boolean isBehalf() {
        return behalf;
    }

    public void setBehalf(boolean behalf) {
        this.behalf = behalf;
    }
}
