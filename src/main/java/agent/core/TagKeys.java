package agent.core;

import com.palmatrimony.R;

/**
 * View tag keys the agent reads: a view tagged under clarisite_tag is reported under that name.
 */
public final class TagKeys {
    public static final int clarisite_tag = R.id.clarisite_tag;

    private TagKeys() {
    }
}
