/*
 * Callback type in the style of ASM's method visitor: a caller reports one method's parameters,
 * annotations, code, frames, instructions, try/catch blocks, debug info and maxs through these
 * methods, and each subclass decides what to do with every event. Apart from the constructors, the
 * four-argument visitMethodInsn is the only method with a body. It either routes to the
 * five-argument form or forwards to the delegate mv. Which of the two it does depends on api, the
 * visitor API version the subclass declares.
 */
package unnamed;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.TypePath;

public abstract class MethodVisitor {

    /**
     * Fixed at construction to Opcodes.ASM4 or Opcodes.ASM5, and read by visitMethodInsn to pick
     * its route.
     */
    public final int api;

    /**
     * Delegate that receives forwarded calls. It is null when the one-argument constructor is
     * used, and it can be replaced after construction because it is public and not final.
     */
    public MethodVisitor mv;

    public MethodVisitor(final int api) {
        this(api, null);
    }

    public MethodVisitor(final int api, final MethodVisitor mv) {
        // only API versions 4 and 5 (major version in the upper 16 bits) are accepted
        if (api != Opcodes.ASM4 && api != Opcodes.ASM5) {
            // Any other value is rejected before the fields are set, so every constructed visitor
            // has one of the two versions.
            throw new IllegalArgumentException();
        }
        this.api = api;
        this.mv = mv;
    }

    public abstract void visitParameter(String name, int access);

    public abstract AnnotationVisitor visitAnnotationDefault();

    public abstract AnnotationVisitor visitAnnotation(String descriptor, boolean visible);

    public abstract AnnotationVisitor visitTypeAnnotation(
            int typeRef, TypePath typePath, String descriptor, boolean visible);

    public abstract AnnotationVisitor visitParameterAnnotation(
            int parameter, String descriptor, boolean visible);

    public abstract void visitAttribute(Attribute attribute);

    public abstract void visitCode();

    public abstract void visitFrame(
            int type, int numLocal, Object[] local, int numStack, Object[] stack);

    public abstract void visitInsn(int opcode);

    public abstract void visitIntInsn(int opcode, int operand);

    public abstract void visitVarInsn(int opcode, int var);

    public abstract void visitTypeInsn(int opcode, String type);

    public abstract void visitFieldInsn(
            int opcode, String owner, String name, String descriptor);

    /**
     * Four-argument form, which has no interface flag.
     */
    public void visitMethodInsn(
            int opcode, String owner, String name, String descriptor) {
        // For an ASM5 visitor the interface flag is inferred from the opcode. Only INVOKEINTERFACE
        // gives true, so an INVOKESTATIC or INVOKESPECIAL on an interface method is reported as
        // false.
        if (api >= Opcodes.ASM5) {
            boolean isInterface = opcode == Opcodes.INVOKEINTERFACE;
            visitMethodInsn(opcode, owner, name, descriptor, isInterface);
            return;
        }
        // Under ASM4 the call goes straight to the delegate's four-argument form, and with no
        // delegate it is dropped.
        if (mv != null) {
            mv.visitMethodInsn(opcode, owner, name, descriptor);
        }
    }

    /**
     * Abstract here, so every subclass must implement it. For ASM5 visitors, the four-argument
     * form also ends up here.
     */
    public abstract void visitMethodInsn(
            int opcode, String owner, String name, String descriptor,
            boolean isInterface);

    public abstract void visitInvokeDynamicInsn(String name, String descriptor, Handle bootstrapMethodHandle,
                                                Object... bootstrapMethodArguments);

    public abstract void visitJumpInsn(int opcode, Label label);

    public abstract void visitLabel(Label label);

    public abstract void visitLdcInsn(Object value);

    public abstract void visitIincInsn(int var, int increment);

    /**
     * Following ASM's convention, labels holds one target for each key from min to max inclusive,
     * and dflt covers every other key.
     */
    public abstract void visitTableSwitchInsn(int min, int max, Label dflt,
                                              Label... labels);

    /**
     * keys and labels are parallel arrays: labels[i] is the jump target for keys[i].
     */
    public abstract void visitLookupSwitchInsn(Label dflt, int[] keys, Label[] labels);

    public abstract void visitMultiANewArrayInsn(String descriptor, int numDimensions);

    public abstract AnnotationVisitor visitInsnAnnotation(int typeRef, TypePath typePath,
                                              String descriptor, boolean visible);

    public abstract void visitTryCatchBlock(Label start, Label end, Label handler, String type);

    public abstract AnnotationVisitor visitTryCatchAnnotation(int typeRef,
                                                   TypePath typePath, String descriptor, boolean visible);

    public abstract void visitLocalVariable(String name, String descriptor, String signature,
                                            Label start, Label end, int index);

    public abstract AnnotationVisitor visitLocalVariableAnnotation(int typeRef,
                                                        TypePath typePath, Label[] start, Label[] end, int[] index,
                                                        String descriptor, boolean visible);

    public abstract void visitLineNumber(int line, Label start);

    /**
     * In ASM's visiting order, visitMaxs follows all code events and comes just before visitEnd.
     */
    public abstract void visitMaxs(int maxStack, int maxLocals);

    public abstract void visitEnd();

}
