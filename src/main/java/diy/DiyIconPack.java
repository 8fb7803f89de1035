package diy;

import java.util.ArrayList;

/**
 * The icons of one DIY icon pack while it is being made: filled by an import, handed on to the
 * name screen, then saved into every chosen pack.
 */
public final class DiyIconPack {
    public final ArrayList icons = new ArrayList();
}
