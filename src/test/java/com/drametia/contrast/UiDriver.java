package com.drametia.contrast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/** Drives the plug-in's modal dialogs from the UI thread, as a person at the screen would. */
public class UiDriver {

	/** Runs the step once, on the first window of that type that opens. */
	public static <T> void onOpen(Class<T> type, Consumer<T> step) {
		Display display = Display.getDefault();
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (!shell.isDisposed() && shell.isVisible() && type.isInstance(shell.getData())) {
						step.accept(type.cast(shell.getData()));
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	/** Calls a method of the object or its superclasses by name, whatever its visibility. */
	public static Object call(Object target, String name, Object... args) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					try {
						m.setAccessible(true);
						return m.invoke(target, args);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		throw new IllegalArgumentException(name);
	}

	public static Object field(Object target, String name) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Sets the purchase stand-in to paid: tests alone do this. */
	public static void setPaidUser() throws ReflectiveOperationException {
		Field paid = Class.forName("com.drametia.atom.shell.authority.FunctionSwitcher").getDeclaredField("paid");
		paid.setAccessible(true);
		paid.set(null, true);
	}
}
