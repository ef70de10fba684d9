// Stand-in for Brigadier's node builder. The builders themselves serve as the command tree: a node
// is visible to a source only when its requirement passes, and the walk runs the command of the
// node where the input ends.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    protected abstract T getThis();

    /** Whether this node takes the token; an argument node parses it into the context. */
    protected abstract boolean accepts(String token, CommandContext<S> context) throws CommandSyntaxException;

    public int dispatch(String[] tokens, int index, CommandContext<S> context) throws CommandSyntaxException {
        if (index < tokens.length) {
            for (ArgumentBuilder<S, ?> child : children) {
                if (child.requirement.test(context.getSource()) && child.accepts(tokens[index], context)) {
                    return child.dispatch(tokens, index + 1, context);
                }
            }
        } else if (command != null) {
            return command.run(context);
        }
        throw new CommandSyntaxException("Unknown or incomplete command, see below for error: "
                + String.join(" ", tokens) + "<--[HERE]");
    }
}
