/*
 * Decodes one element from a BinaryReader for a given parser version.
 */
package com.ui;

interface ElementReader {
    void read(BinaryReader reader, int parserVersion);
}
