package stubs;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Stand-in for the device VM's native binding: loads the application's security.properties into
 * the system properties, and binds each native method of a com/fenreren class to the static method
 * of the same name and descriptor in its Owner + "Mock" class.
 */
public class NativeAgent {

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		try (InputStream in = ClassLoader.getSystemResourceAsStream("security.properties")) {
			System.getProperties().load(in);
		}
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> c, ProtectionDomain d, byte[] bytes) {
				if (name == null || !name.startsWith("com/fenreren/")) {
					return null;
				}
				try {
					ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
					new ClassReader(bytes).accept(new Binder(writer, name + "Mock"), 0);
					return writer.toByteArray();
				} catch (RuntimeException e) {
					e.printStackTrace();
					return null;
				}
			}
		});
	}

	private static class Binder extends ClassVisitor {
		private final String mock;

		Binder(ClassVisitor next, String mock) {
			super(Opcodes.ASM9, next);
			this.mock = mock;
		}

		@Override
		public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
			if ((access & Opcodes.ACC_NATIVE) == 0) {
				return super.visitMethod(access, name, desc, signature, exceptions);
			}
			MethodVisitor body = super.visitMethod(access & ~Opcodes.ACC_NATIVE, name, desc, signature, exceptions);
			body.visitCode();
			int slot = 0;
			for (Type argument : Type.getArgumentTypes(desc)) {
				body.visitVarInsn(argument.getOpcode(Opcodes.ILOAD), slot);
				slot += argument.getSize();
			}
			body.visitMethodInsn(Opcodes.INVOKESTATIC, this.mock, name, desc, false);
			body.visitInsn(Type.getReturnType(desc).getOpcode(Opcodes.IRETURN));
			body.visitMaxs(0, 0);
			body.visitEnd();
			return null;
		}
	}
}
