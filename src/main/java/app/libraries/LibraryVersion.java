/*
 * Immutable pair of a required library name and version string, compared and hashed by content, so
 * equal pairs act as the same map key or set member.
 */
package app.libraries;

import w2.MathUtils;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    /**
     * A null for either argument throws NullPointerException naming the field, so equals and
     * hashCode never meet null.
     */
    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        return this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes both hashes with XOR and multiplication by 1000003, using the same two fields as
        // equals.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return MathUtils.appendToString(sb, this.version, "}");
    }
}
