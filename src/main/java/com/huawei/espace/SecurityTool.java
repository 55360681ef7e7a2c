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
	private JTextField textField1;
	private JTextField textField2;
	private JButton encode = new JButton("Encode");
	private JButton decode = new JButton("Decode");
	private JButton generate = new JButton("GenerateWorkKey");
	private JTextArea textArea = new JTextArea();

	public static void main(String[] args) {
		try {
			SecurityTool tool = new SecurityTool();
			tool.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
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

		JLabel lblNewLabel = new JLabel("Original String:");
		JLabel lblNewLabel_2 = new JLabel("work key:");
		textField1 = new JTextField();
		textField1.setColumns(10);

		textField2 = new JTextField();
		textField2.setColumns(10);
		
		textArea.setLineWrap(true); 
		textArea.setWrapStyleWord(true); 
		
		encode.addActionListener(new EncodeAction(this));
		decode.addActionListener(new DecodeAction(this));
		generate.addActionListener(new GenerateAction(this));

		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane.setHorizontalGroup(
			gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
						.addGroup(Alignment.TRAILING, gl_contentPane.createSequentialGroup()
							.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
								.addComponent(lblNewLabel_2)
								.addComponent(lblNewLabel))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
								.addComponent(textField1, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
								.addComponent(textField2, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)))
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
		gl_contentPane.setVerticalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_contentPane.createSequentialGroup()
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblNewLabel)
							.addComponent(textField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(7)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblNewLabel_2)
							.addComponent(textField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
								.addComponent(encode)
								.addComponent(decode)
								.addComponent(generate))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(textArea, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
						.addContainerGap())
				);
		contentPane.setLayout(gl_contentPane);
	}

	private static class DecodeAction implements ActionListener {
		private SecurityTool tools;

		public DecodeAction(SecurityTool tools) {
			this.tools = tools;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			String inputStr = tools.textField1.getText().trim();
			String workKey = tools.textField2.getText().trim();
			String decodeStr = SecurityUtil.decode(inputStr, workKey);
			if (null == decodeStr || decodeStr.isEmpty())
				tools.textArea.setText("Decode failed!");
			else
				tools.textArea.setText(decodeStr);
		}

	}

	private static class EncodeAction implements ActionListener {
		private SecurityTool tools;

		public EncodeAction(SecurityTool tools) {
			this.tools = tools;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			String inputStr = tools.textField1.getText().trim();
			String workKey = tools.textField2.getText().trim();
			String encodeStr = SecurityUtil.encode(inputStr, workKey);
			if (encodeStr == null)
				tools.textArea.setText("Encode failed!");
			else
				tools.textArea.setText(encodeStr);
		}

	}

	private static class GenerateAction implements ActionListener {
		private SecurityTool tools;

		public GenerateAction(SecurityTool tools) {
			this.tools = tools;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			String workKey = SecurityUtil.generateWorkKey();
			if (workKey == null)
				tools.textArea.setText("generate failed!");
			else
				tools.textArea.setText(workKey);
		}

	}
}
