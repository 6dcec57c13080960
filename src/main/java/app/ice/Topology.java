/*
 * Enumerates the two topology choices a caller can select: SFU and MESH.
 */
package app.ice;

public enum Topology {
    SFU,
    MESH
}
