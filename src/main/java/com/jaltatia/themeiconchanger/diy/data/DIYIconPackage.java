/*
 * Holds the DIY icons of one package; getIcons returns the backing list itself.
 */
package com.jaltatia.themeiconchanger.diy.data;

import java.util.ArrayList;
import java.util.List;

public class DIYIconPackage {
    private List<DIYIcon> diyIcons = new ArrayList<>();

    public List<DIYIcon> getIcons() {
        return diyIcons;
    }
}
