package app.input;

import app.syntax.ParseStructure;

public interface ParseInput {

    /**
     * Null when the input has no language, so nothing is tokenized.
     */
    Object getLanguage();

    ParseStructure getStructure();

}
