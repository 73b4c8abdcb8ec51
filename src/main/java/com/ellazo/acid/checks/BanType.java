/*
 * Reasons a ban can give, each with its display text in name.
 */
package com.ellazo.acid.checks;

import lombok.Getter;

public enum BanType {
    UNFAIR("Cheating"),
    BUG("Exploit of bug");
    @Getter
    private String name;
    BanType(String name) {
        this.name = name;
    }
}
