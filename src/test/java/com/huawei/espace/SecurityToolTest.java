/*
 * Drives the window through its buttons, which are found by label. It generates a work key, then
 * round-trips two secrets through Encode and Decode, one of them non-ASCII. Finally it checks the
 * fixed failure messages for empty input and for text that is not ciphertext.
 */
package com.huawei.espace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

public class SecurityToolTest {

	@Test
	public void buttonsGenerateKeyEncodeAndDecode() {
		SecurityTool tool = new SecurityTool();
		tool.init();
		Map<String, JButton> buttons = new HashMap<String, JButton>();
		List<JTextField> fields = new ArrayList<JTextField>();
		JTextArea area = null;
		for (Component c : tool.getContentPane().getComponents()) {
			if (c instanceof JButton)
				buttons.put(((JButton) c).getText(), (JButton) c);
			else if (c instanceof JTextField)
				fields.add((JTextField) c);
			else if (c instanceof JTextArea)
				area = (JTextArea) c;
		}
		// The first text field must be the input and the second the work key, so reordering the
		// window's fields breaks these lookups.
		JTextField original = fields.get(0);
		JTextField workKey = fields.get(1);

		buttons.get("GenerateWorkKey").doClick();
		// The generated work key appears as 128 lowercase hex characters, which is 64 bytes.
		assertTrue(area.getText().matches("[0-9a-f]{128}"));
		workKey.setText(area.getText());

		for (String secret : new String[] { "db password", "p@ss wörd" }) {
			original.setText(secret);
			buttons.get("Encode").doClick();
			String hex = area.getText();
			assertNotEquals(secret, hex);
			original.setText(hex);
			buttons.get("Decode").doClick();
			assertEquals(secret, area.getText());
		}

		// Bad input is expected to leave a message in the area rather than throw.
		original.setText("");
		buttons.get("Encode").doClick();
		assertEquals("Encode failed!", area.getText());
		original.setText("no ciphertext");
		buttons.get("Decode").doClick();
		assertEquals("Decode failed!", area.getText());
		tool.dispose();
	}
}
