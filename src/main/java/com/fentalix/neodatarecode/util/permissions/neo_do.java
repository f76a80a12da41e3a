/*
 * Declares two callbacks, each taking a list of permission strings and an isAll flag.
 */
package com.fentalix.neodatarecode.util.permissions;

import java.util.List;

public interface neo_do {
    public void neo_do(List<String> permissions, boolean isAll);

    public void neo_if(List<String> permissions, boolean isAll);
}
