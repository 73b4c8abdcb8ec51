package com.ellazo.acid.checks;

import lombok.Getter;

/**
 * What a check found. The extra text, when there is any, shows in the alert's hover.
 */
public
class CheckResult {
    @Getter private String extra;
    @Getter private boolean failed;

    public CheckResult(String extra, boolean failed){
        this.extra = extra;
        this.failed = failed;
    }
    public boolean hasExtra(){
        return extra != null && !extra.isEmpty();
    }
}
