package com.calrelor.nre.data.logic;

import com.calrelor.nre.data.Block;

/**
 * Logic of one block: its advanced rules and basic skip rules run when the block is left, its
 * target rules when the block is about to be shown. Each run ends in one or more calls on the
 * context's action controller.
 */
public interface BlockLogic {
    String getType();

    void applyCurrentAdvanced(LogicContext context, Block current);

    void applyCurrentBasic(LogicContext context, Block current);

    void applyTarget(LogicContext context, Block target);

    interface Capable {
        BlockLogic getBlockLogic();
    }

    static BlockLogic get(Object obj) {
        return obj instanceof Capable ? ((Capable) obj).getBlockLogic() : null;
    }
}
