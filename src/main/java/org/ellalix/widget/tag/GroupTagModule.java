package org.ellalix.widget.tag;

import java.io.Serializable;

/**
 * One tag of a CheckTagGroup: its name and whether it starts checked.
 */
public class GroupTagModule implements Serializable {
    public String tagName;
    public boolean checked;
}
