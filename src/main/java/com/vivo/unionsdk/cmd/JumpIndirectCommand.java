package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/** Opens one of the service app's pages by its type (forum, secretary). */
public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super("jumpIndirect");
    }

    public void setParams(VivoConstants.JumpType type) {
        putArg("type", type.name());
    }
}
