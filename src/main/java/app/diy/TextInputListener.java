package app.diy;

/**
 * Listener of a TextInputView. TextInputView.afterTextChanged writes the text through the
 * DIYPanelFactory behind it, so the type declares no methods of its own.
 */
public interface TextInputListener {
}
