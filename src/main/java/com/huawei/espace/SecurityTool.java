/*
 * Provides a Swing window for using SecurityUtil by hand: the user generates a work key, pastes it
 * into the work key field, and then encodes or decodes the text in the other field. main builds
 * the frame, runs init and only then shows it. init creates both text fields and attaches one
 * listener per button, so it must run before any button can fire. Each listener is a static nested
 * class that holds the frame and reads its private fields directly. Every result or failure
 * message replaces the whole text of the shared text area.
 */
package com.huawei.espace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

public class SecurityTool extends JFrame {
	private static final long serialVersionUID = -6566374403268516532L;
	private JPanel contentPane;
	private JTextField originalStringField;
	private JTextField workKeyField;
	/**
	 * The buttons and text area are created with the object, but their listeners and layout are
	 * attached only in init.
	 */
	private JButton encode = new JButton("Encode");
	private JButton decode = new JButton("Decode");
	private JButton generate = new JButton("GenerateWorkKey");
	private JTextArea textArea = new JTextArea();

	public static void main(String[] args) {
		try {
			SecurityTool tool = new SecurityTool();
			tool.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// init's setBounds later replaces this size with 600 by 466 at position 100,100.
			tool.setSize(600, 450);
			tool.init();
			tool.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init() {
		setTitle("AesCryptTool");
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 600, 466);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);

		JLabel originalStringLabel = new JLabel("Original String:");
		JLabel workKeyLabel = new JLabel("work key:");
		originalStringField = new JTextField();
		originalStringField.setColumns(10);

		workKeyField = new JTextField();
		workKeyField.setColumns(10);
		
		textArea.setLineWrap(true); 
		textArea.setWrapStyleWord(true); 
		
		encode.addActionListener(new EncodeAction(this));
		decode.addActionListener(new DecodeAction(this));
		generate.addActionListener(new GenerateAction(this));

		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		// Horizontal layout: labels form one column and fields a second column that starts at 346
		// pixels and grows with the window; the text area and the button row span the full width.
		gl_contentPane.setHorizontalGroup(
			gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
						.addGroup(Alignment.TRAILING, gl_contentPane.createSequentialGroup()
							.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
								.addComponent(workKeyLabel)
								.addComponent(originalStringLabel))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
								.addComponent(originalStringField, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
								.addComponent(workKeyField, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)))
						.addComponent(textArea, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE)
						.addGroup(gl_contentPane.createSequentialGroup()
								.addComponent(encode)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(decode)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(generate)
							.addPreferredGap(ComponentPlacement.RELATED)))
					.addContainerGap())
		);
		// Vertical layout: each label sits on its field's baseline, a 7-pixel gap separates the
		// two rows, the buttons share one row, and the text area below takes all spare height.
		gl_contentPane.setVerticalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_contentPane.createSequentialGroup()
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(originalStringLabel)
							.addComponent(originalStringField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(7)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(workKeyLabel)
							.addComponent(workKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
								.addComponent(encode)
								.addComponent(decode)
								.addComponent(generate))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(textArea, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
						.addContainerGap())
				);
		// The layout was built against contentPane, so it must be installed on that same panel.
		contentPane.setLayout(gl_contentPane);
	}

	private static class DecodeAction implements ActionListener {
		private SecurityTool tool;

		public DecodeAction(SecurityTool tool) {
			this.tool = tool;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Inputs are trimmed. With an empty work key, SecurityUtil.getKey returns null and the
			// new-format decryption fails, but SecurityUtil.decode still tries the legacy
			// fixed-key format, so legacy strings decode with no key at all.
			String inputStr = tool.originalStringField.getText().trim();
			String workKey = tool.workKeyField.getText().trim();
			String decodeStr = SecurityUtil.decode(inputStr, workKey);
			// An empty output also counts as failure, matching SecurityUtil.decode, which treats
			// an empty result as its cue to try the legacy format.
			if (null == decodeStr || decodeStr.isEmpty())
				tool.textArea.setText("Decode failed!");
			else
				tool.textArea.setText(decodeStr);
		}

	}

	private static class EncodeAction implements ActionListener {
		private SecurityTool tool;

		public EncodeAction(SecurityTool tool) {
			this.tool = tool;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			String inputStr = tool.originalStringField.getText().trim();
			String workKey = tool.workKeyField.getText().trim();
			String encodeStr = SecurityUtil.encode(inputStr, workKey);
			// Only null counts as failure. An empty input gives null, and so does an empty work
			// key, because the null key makes building the SecretKeySpec throw inside
			// SecurityUtil.encode's caught block.
			if (encodeStr == null)
				tool.textArea.setText("Encode failed!");
			else
				tool.textArea.setText(encodeStr);
		}

	}

	private static class GenerateAction implements ActionListener {
		private SecurityTool tool;

		public GenerateAction(SecurityTool tool) {
			this.tool = tool;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Reads neither field; the new work key is shown in the text area for the user to copy
			// into the work key field.
			String workKey = SecurityUtil.generateWorkKey();
			if (workKey == null)
				tool.textArea.setText("generate failed!");
			else
				tool.textArea.setText(workKey);
		}

	}
}
