/*
 * Reads framed agent messages from a non-blocking socket and writes framed replies back. onRead
 * appends bytes to readBuffer and alternates between readHeader and readBody, with the state held
 * in AgentChannelContext, so one frame may span several reads and one read may carry several
 * frames. A completed body is dispatched by content type. Protobuf JMMsgs either start a new
 * service event or resume a pending outbound request by its id, heartbeats are checked, and plugin
 * payloads go to a plugin event factory. onWrite frames either a reply to an inbound message or an
 * outbound request to the agent.
 */
package alveria.jeusmanager.master.network.channel;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tmax.proobject.engine.event.channel.ChannelEventManager;
import com.tmax.proobject.engine.event.po.systemevent.service.OutboundServiceRequestEvent;
import com.tmax.proobject.engine.event.po.systemevent.service.OutboundServiceResponseEvent;
import com.tmax.proobject.engine.exception.ServiceGroupNotFoundException;
import com.tmax.proobject.engine.security.ProObjectSecurity;
import com.tmax.proobject.engine.servicemanager.ServiceName;
import com.tmax.proobject.logger.ProObjectLogger;
import com.tmax.proobject.logger.application.ChannelEventLogger;
import com.tmax.proobject.model.event.Event;
import com.tmax.proobject.model.event.UserContext;
import com.tmax.proobject.model.network.ProObjectRequest;
import com.tmax.proobject.model.promapper.ProMapperMessageType;
import com.tmax.proobject.model.session.ProObjectSession;
import com.tmax.proobject.network.eventhandler.socket.SocketChannelEventHandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.AbstractSelectableChannel;
import java.text.MessageFormat;
import java.util.logging.Level;

import alveria.jeusmanager.common.message.JMMessageProtos;
import alveria.jeusmanager.common.message.JMMsgsProtos;
import alveria.jeusmanager.common.message.MessageProtocolProtos;
import alveria.jeusmanager.common.message.dto.AgentContentDtoProtos;
import alveria.jeusmanager.master.application.util.JmByteBuffer;
import alveria.jeusmanager.master.event.AgentInboundEvent;
import alveria.jeusmanager.master.network.AgentChannelContext;
import alveria.jeusmanager.master.network.AgentContext;
import alveria.jeusmanager.master.network.AgentContextManager;
import alveria.jeusmanager.master.network.JmHeader;
import alveria.jeusmanager.master.network.exception.InvalidHeartbeatMsgException;
import alveria.jeusmanager.master.network.exception.JMComposeException;
import alveria.jeusmanager.master.network.exception.JMNoSuchPluginException;
import alveria.jeusmanager.master.network.exception.JMParseErrorException;
import alveria.jeusmanager.master.network.exception.RegisterFailedException;
import alveria.jeusmanager.master.plugin.PluginManager;
import alveria.jeusmanager.master.plugin.event.JMPluginEvent;
import alveria.jeusmanager.master.plugin.event.JMPluginEventFactory;

public final class AgentChannelHandler extends SocketChannelEventHandler {

    private ProObjectLogger logger = ChannelEventLogger.getLogger();

    /**
     * Holds received bytes in write mode between onRead calls: data sits in [0, position), and
     * each parse step flips, consumes and compacts it back.
     */
    private ByteBuffer readBuffer = ByteBuffer.allocate(65536);
    /**
     * Cleared and refilled on each onWrite; the header and serialized body of one outgoing frame
     * are composed here together before being written.
     */
    private ByteBuffer writeBuffer = ByteBuffer.allocate(65536);

    private SocketChannel socketChannel;
    /**
     * Created by init() once the channel ID is known; it holds the agent's session, last heartbeat
     * time and agent id used below.
     */
    private AgentContext agentContext;
    /**
     * Carries parse state across reads: HEADER or BODY, the last parsed header and the partly
     * filled body buffer.
     */
    private AgentChannelContext agentChannelContext;
    
    public AgentChannelHandler(SocketChannel socketChannel) {
        this.socketChannel = socketChannel;
        setChannel(socketChannel);
        agentChannelContext = new AgentChannelContext();
    }
    
	/**
	 * Must follow setChannelID, because the AgentContext is built with the current channel ID;
	 * AgentChannelAcceptor calls them in that order.
	 */
	public void init() {
		agentContext = new AgentContext(getChannelID(), socketChannel, agentChannelContext);
	}
    
    @Override
    public void onConnect(AbstractSelectableChannel ch) {
        super.onConnect(socketChannel);
    }

    @Override
    public void onRead(AbstractSelectableChannel ch) {
        try {
            SocketChannel socketChannel = (SocketChannel) ch;
            // Appends to whatever partial frame is already in readBuffer.
            int len = socketChannel.read(readBuffer);
            if (len > 0) {
                // The condition stays true while readBuffer has free space, so the loop ends when
                // readHeader or readBody returns false for lack of bytes; this lets one read yield
                // several frames.
                while(isRemaining(readBuffer, len) && !Thread.interrupted()) {
                    // A header and its body can be handled in the same pass: readHeader switches
                    // the state to BODY, so the following check runs readBody at once.
                    if (agentChannelContext.isReadHeaderState()) {
                        if (!readHeader()) {
                            break;
                        }
                    }
                    if (agentChannelContext.isReadBodyState()) {
                        if (!readBody()) {
                            break;
                        }
                    }
                }
            } else {
                // A count of -1 means the peer closed the stream; any non-positive count closes
                // the channel.
                close();
            }
        } catch (JMParseErrorException e) {
            // Logs the buffered bytes as decimal values up to position, so the unparsable input is
            // visible before the channel closes.
            StringBuilder bufContents = new StringBuilder();
            byte[] array = readBuffer.array();
            for (int i = 0; i < readBuffer.position(); ++i) {
                bufContents.append(array[i]).append(",");
            }
            logger.warning("Invalid packet received in readHeader phase. current buffer is \n" + bufContents.toString());
            close();
        } catch (InvalidProtocolBufferException e) {
            logger.severe("Invalid proto buffer message received. forced termination of the channel", e);
            close();
        } catch (IOException e) {
            logger.severe("IOException occurred. forced termination of the channel", e);
            close();
        } catch (Throwable throwable) {
            // Any other failure also closes the channel, so one bad frame ends the agent's
            // connection.
            logger.severe("Unexpected error occurred. forced termination of the channel", throwable);
            close();
        }
    }

    /**
     * True while readBuffer still has space, or when it is full and its position equals the byte
     * count of this read.
     */
    private boolean isRemaining(ByteBuffer readBuffer, long readBytes) {
        return readBuffer.remaining() > 0 || readBuffer.position() == readBytes;
    }

	/**
	 * Waits until a whole header is buffered. It then parses the header, stores it in the context
	 * and prepares a body buffer of the declared length.
	 */
	private boolean readHeader() throws JMParseErrorException {
        // Returning false leaves the bytes in place for the next read.
        if (readBuffer.position() < JmHeader.getJmHeaderSize()) {
            return false;
        }
        
        // readBuffer의 커서는 jmHeader의 포맷에 맞게 설정돼 있어야 한다.
        readBuffer.flip();
        
        JmHeader jmHeader = new JmHeader();
        jmHeader.parse(readBuffer);
        agentChannelContext.setJmHeader(jmHeader);

        if (MessageProtocolProtos.NetworkL1Header.ContentType.forNumber(jmHeader.getContentType()) != MessageProtocolProtos.NetworkL1Header.ContentType.HeartBeat) {
            logger.finest(MessageFormat.format("messageHeader received: {0}", jmHeader.toString()));
	    }
        // Every header refreshes the agent's last-seen heartbeat time, not only heartbeat frames.
        agentContext.setLastSeenHeartBeatTime(System.currentTimeMillis());

        // header부분은 더이상 읽지 않고
        // body부분 read를 위해 JmByteBuffer를 새로 생성한다.
        // 그동안 readBuffer는 남는부분 계속 읽기 위해 기존 데이터를 지우고(compact),
        // position/limit를 Header부분을 읽은 후 상태로 돌려놓는다.
        // compact는 기존의 데이터를 읽지 않은 시작점으로 당겨온다. 
        readBuffer.compact();
        
        agentChannelContext.setState(AgentChannelContext.State.BODY);
        // readBuffer를 jmHeader의 body length만큼 읽은 Buffer를 생성한다.
        agentChannelContext.setJmBodyReadBuffer(ByteBuffer.allocate(jmHeader.getBodyLength()));
        return true;
    }

    /**
     * Copies as many buffered bytes as the body still needs. Once the body is complete, it returns
     * to HEADER state and dispatches the body by content type.
     */
    private boolean readBody() throws RegisterFailedException, IOException, InvalidHeartbeatMsgException, JMNoSuchPluginException, ServiceGroupNotFoundException {
        JmHeader jmHeader = agentChannelContext.getJmHeader();
        if (jmHeader == null) {
            throw new IllegalStateException("JmHeader cannot be null in \"readBody State\"!");
        }
       
        JmByteBuffer bodyBuffer = agentChannelContext.getJmBodyReadBuffer();
        
        int remainingBodyBytes = jmHeader.getBodyLength() - bodyBuffer.position();
        
        assert remainingBodyBytes >= 0;
        
        // Example: body length 10, nothing copied yet, 25 bytes buffered. Position becomes 10,
        // flip exposes bytes 0-9 and they are copied. The limit goes back to 25 and compact leaves
        // the other 15 bytes at the front for the next header.
        int lastByteReceived = readBuffer.position();
        readBuffer.position(Math.min(remainingBodyBytes, lastByteReceived));
        
        //position ~ limit 사이 데이터만 읽을 수 있도록 limit를 position값에 바로 설정한다.
        readBuffer.flip();
        bodyBuffer.put(readBuffer);
        
        //limit를 이전 상태로 돌려놓는다.
        readBuffer.limit(lastByteReceived);
        readBuffer.compact();

        // If the body is still short (for example 100 bytes declared, 40 buffered), wait for more
        // reads; the next call continues from bodyBuffer's position.
        if (bodyBuffer.hasRemaining()) {
            return false;
        }
        
        // Switches the body buffer to read mode for the handlers below.
        bodyBuffer.flip();

        // State goes back to HEADER before dispatch, so the leftover bytes in readBuffer are
        // parsed as the next frame.
        agentChannelContext.setState(AgentChannelContext.State.HEADER);   
        MessageProtocolProtos.NetworkL1Header.ContentType contentType = MessageProtocolProtos.NetworkL1Header.ContentType.forNumber(jmHeader.getContentType());
        
        //proobject session을 초기화 하고, login을 보낸다.
        processProObjectSessionLogin();

        switch (contentType) {
        case JmOutboundMessage:
            byte[] protoBytes = getMessageBodyAsBytes(jmHeader, bodyBuffer);
            
            JMMsgsProtos.JMMsgs jmMsgs = createJmMsgsFromBytes(protoBytes);
            // 무조건 JMMsgs의 첫번째 부분은 agent의 dto임. 이 부분에 대한 validation 체크
            verifyAgentContentDto(jmMsgs);
            // A request id in the first DTO marks the agent's reply to an outbound request;
            // without one, the message is a new request from the agent.
            if (hasRequestId(jmMsgs)) {
                onReceiveAgentOutboundResponse(socketChannel, jmHeader, jmMsgs);
            } else {
                onReceiveServiceMessage(socketChannel, jmHeader, jmMsgs);
            }
            break;
        
        case HeartBeat:
            onReceiveHeartBeatMsg(socketChannel, jmHeader, bodyBuffer);
            break;
            
        case PluginMessage:
            handlePluginMessage(socketChannel, jmHeader, bodyBuffer);
            break;

        default:
            logger.warning(MessageFormat.format("unexpected contentType is received. {0}", jmHeader.toString()));
            break;
        }

        return true;
    }

    /**
     * Acts only on the first complete frame of this channel; later frames reuse the session stored
     * in AgentContext.
     */
    private void processProObjectSessionLogin() {
        if (!isSessionInitialized()) {
            setSession();
            login();
        }
    }
    private boolean isSessionInitialized() {
        return agentContext.getProObjectSession() != null;
    }

    private void setSession() {
        ProObjectSession proObjectSession = ProObjectSession.createSession();
        agentContext.setProObjectSession(proObjectSession);
    }

    private void login() {
        String sessionId = agentContext.getProObjectSession().getId();
        // The session id is passed as all three login arguments.
        ProObjectSecurity.login(sessionId, sessionId, sessionId);
    }


    
    /**
	 * @param jmMsgs
	 * @throws InvalidProtocolBufferException 
	 * 
	 * 			무조건 JMMsgs의 첫번째 부분은 agent의 dto가 있어야 함. 이 부분에 대한 validation 체크
	 */
	private void verifyAgentContentDto(JMMsgsProtos.JMMsgs jmMsgs) throws InvalidProtocolBufferException {
		if (jmMsgs.getJmMsgCount() <= 0) {
		    throw new InvalidProtocolBufferException("JMMessage is less than 1");
		}
        
        if (jmMsgs.getJmMsg(0).getMessageTypeOneOfCase() != JMMessageProtos.JMMessage.MessageTypeOneOfCase.AGENTCONTENTDTO) {
            throw new InvalidProtocolBufferException("AgentContentDto is not set");
        }
	}

    /**
     * Reads the flag from the first message's DTO; verifyAgentContentDto must already have passed
     * so that message 0 exists and holds a DTO.
     */
    private boolean hasRequestId(JMMsgsProtos.JMMsgs jmMsgs) {
        return jmMsgs.getJmMsg(0).getAgentContentDto().getHasRequestId();
    }

	/**
	 * Used on the outbound-reply path, where readBody has already checked hasRequestId.
	 */
	private long getRequestId(JMMsgsProtos.JMMsgs jmMsgs) {
        if (!hasRequestId(jmMsgs)) {
            throw new IllegalStateException("requestId is not set.");
        }
        
        return jmMsgs.getJmMsg(0).getAgentContentDto().getRequestId();
    }

    /**
     * Starts an AgentInboundEvent carrying the whole JMMsgs and the agent context, through the
     * same startEvent path used for plugin messages.
     */
    private void onReceiveServiceMessage(SocketChannel socketChannel, JmHeader jmHeader, JMMsgsProtos.JMMsgs msgs) throws IOException {
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(MessageFormat.format("onReceive ServiceRequestMessage. \n {0}", msgs.toString()));
        }

        // ProtoType으로 넘어왔기 때문에, 클래스 변환은 대상에서 빠짐
        ProObjectRequest poRequest = new ProObjectRequest(ProMapperMessageType.NONE, ProMapperMessageType.NONE);
        
        AgentInboundEvent agentInboundEvent = new AgentInboundEvent(msgs, agentContext);

        startEvent(agentInboundEvent, poRequest);        
    }
    
    

    /**
     * The body begins with an int plugin id; the remaining bytes, moved to the front and flipped,
     * become the plugin event's buffer. An unknown id, or a factory that returns no event, throws
     * JMNoSuchPluginException, and onRead then closes the channel.
     */
    private void handlePluginMessage(SocketChannel socketChannel, JmHeader jmHeader, JmByteBuffer bodyBuffer) throws IOException, JMNoSuchPluginException {
        int pluginId = bodyBuffer.getInt();
        
        ByteBuffer pluginBodyBuffer = bodyBuffer.compact();
        bodyBuffer.flip();

        JMPluginEventFactory eventFactory = PluginManager.getInstnace().getEventFactory(pluginId);
        
        if (eventFactory == null) {
            throw new JMNoSuchPluginException(MessageFormat.format("pluginId[{0}] doesn''t exists", pluginId)); 
        }
        
        JMPluginEvent event = eventFactory.createEvent();
        if (event == null) {
            throw new JMNoSuchPluginException("Event is null.");
        }

        event.setAgentId(agentContext.getJmAgentId());
        event.setBuffer(pluginBodyBuffer);
        // Plugin events use JSON mapping, unlike the NONE mapping used for protobuf service
        // messages.
        ProObjectRequest poRequest = new ProObjectRequest(ProMapperMessageType.JSON, ProMapperMessageType.JSON);

        startEvent(event, poRequest);
    }


    /**
     * Starts the event with the agent's remote host address and port and with the session shared
     * by all frames on this channel.
     */
    private void startEvent(Event event, ProObjectRequest request) throws IOException {
        InetSocketAddress socketAddress = (InetSocketAddress) socketChannel.getRemoteAddress();

        ChannelEventManager.startEvent(event, socketAddress.getAddress().getHostAddress(), socketAddress.getPort(), request,
                                       agentContext.getProObjectSession());
    }

    ////////////////   Event Handler   ///////////////////////////////////////////////////////////////////////
    @Override
    public void onWrite(AbstractSelectableChannel ch, Object data, UserContext userContext, long requestId) {
    	// Null data writes nothing and leaves the pending request in place.
    	if (data == null) {
    		return;
    	}
    	
        writeBuffer.clear();
    	// AgentInboundEventHandler.onEvent stores the originating event under this key, so its
    	// presence means the data is the reply to an agent's inbound message.
    	Object jmRequestEvent = userContext.get("requestEvent");
    	try {
	    	if (jmRequestEvent != null) {
	    		writeAgentInboundRespToBuffer((AgentInboundEvent)jmRequestEvent, (JMMsgsProtos.JMMsgs)data, requestId);
	    	} else if (data instanceof OutboundServiceRequestEvent) {
	    		// An outbound request is stamped with requestId and not removed here; the agent's
	    		// reply carries that id back to onReceiveAgentOutboundResponse, which resumes the
	    		// waiting event.
	    		writeAgentOutboundReqToBuffer((OutboundServiceRequestEvent)data, requestId);
	    	} else {
	    	    // Any other data is dropped; writeBuffer stays empty, so the write loop below
	    	    // sends nothing.
	    	    super.removeRequestPOEvent(requestId);
	    	}
	    	
	    	SocketChannel socketChannel = (SocketChannel) ch;
            writeBuffer.flip();
            // Loops because a non-blocking write may send only part of the buffer.
            while (writeBuffer.hasRemaining()) {
                socketChannel.write(writeBuffer);
            }
            
    	} catch (Exception e) {
    		logger.severe("onWrite failed!", e);
    		close();
    	}
    }
    
    
	/**
	 * Frames the reply with a JmOutboundMessage header whose body length is the serialized JMMsgs
	 * size. It writes the protobuf straight into writeBuffer, then removes the pending request for
	 * requestId.
	 */
	private void writeAgentInboundRespToBuffer(AgentInboundEvent agentInboundEvent, JMMsgsProtos.JMMsgs jmMsgs, long requestId) throws JMComposeException, IOException {
		JmHeader header = new JmHeader();
		header.setContentType((short) MessageProtocolProtos.NetworkL1Header.ContentType.JmOutboundMessage.getNumber());
		header.setBodyLength(jmMsgs.getSerializedSize());
		header.setTimestamp(System.currentTimeMillis());
		header.compose(writeBuffer);

		CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(writeBuffer);
        jmMsgs.writeTo(codedOutputStream);
        // flush is needed so that writeBuffer's position covers the serialized bytes before
        // onWrite flips it.
        codedOutputStream.flush();
        super.removeRequestPOEvent(requestId);
    }

    @Override
    public void onWritable(AbstractSelectableChannel channel) {
    }

    /**
     * Closes the channel on any reported error; a failure while closing is only logged.
     */
    @Override
    public void onError(AbstractSelectableChannel ch, Throwable e) {
        try {
            close();
        } catch (Exception e1) {
            logger.warning("close exception occurred",e1);
        }
    }

    /**
     * Removes the agent from AgentContextManager before the superclass close handling; a failed
     * unregister is logged and closing still goes ahead.
     */
    @Override
    public void onClose(AbstractSelectableChannel ch) {
        try {
        	AgentContextManager.getInstance().unregisterAgentContext(agentContext);
        } catch (RegisterFailedException e) {
            logger.warning("unregisterAgentContext failed.", e);
        }
        super.onClose(ch);
    }

    /**
     * A heartbeat body must start with a newline byte; anything else throws, and onRead then
     * closes the channel.
     */
    private void onReceiveHeartBeatMsg(SocketChannel socketChannel, JmHeader jmHeader, JmByteBuffer bodyBuffer) throws IOException, InvalidHeartbeatMsgException {
        byte heartbeatMsg = bodyBuffer.get();

        if (heartbeatMsg != '\n') {
            throw new InvalidHeartbeatMsgException();
        }
    }

    /**
     * Only non-null input is framed; null input leaves writeBuffer empty, so nothing is sent. The
     * request id is written into the first message before the header's body length is computed, so
     * the length matches the bytes sent.
     */
    private void writeAgentOutboundReqToBuffer(OutboundServiceRequestEvent outboundRequestEvent, long requestId) throws JMParseErrorException, JMComposeException, IOException {
    	if (outboundRequestEvent.getInput() != null) {
			JMMsgsProtos.JMMsgs msgs = (JMMsgsProtos.JMMsgs) outboundRequestEvent.getInput();
			msgs = makeReqIdSetMsgs(msgs, requestId);

			JmHeader header = new JmHeader();
			header.setContentType((short) MessageProtocolProtos.NetworkL1Header.ContentType.JmOutboundMessage.getNumber());
			header.setBodyLength(msgs.getSerializedSize());

			header.setTimestamp(System.currentTimeMillis());
	        header.compose(writeBuffer);
	        CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(writeBuffer);
	        msgs.writeTo(codedOutputStream);
	        codedOutputStream.flush();
            
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(MessageFormat.format("OutboundRequest -> {0}\nbody[{1}]", header.toString(), msgs.toString()));
            }
        }
    }


	/**
	 * Protobuf messages are immutable, so a new JMMsgs is built. Message 0 is replaced by one
	 * holding only a copy of the original DTO, with hasRequestId true and the given requestId, and
	 * messages 1 to n-1 are appended unchanged. For example, three messages in give three out,
	 * with only the first rebuilt.
	 */
	private JMMsgsProtos.JMMsgs makeReqIdSetMsgs(JMMsgsProtos.JMMsgs msgs, long requestId) {
		AgentContentDtoProtos.AgentContentDto.Builder agentContentDto = AgentContentDtoProtos.AgentContentDto.newBuilder();
		agentContentDto.mergeFrom(msgs.getJmMsg(0).getAgentContentDto())
			.setHasRequestId(true)
			.setRequestId(requestId);
		JMMessageProtos.JMMessage.Builder msg = JMMessageProtos.JMMessage.newBuilder();
		msg.setAgentContentDto(agentContentDto);
		
		JMMsgsProtos.JMMsgs.Builder reqIdSetMsgs = JMMsgsProtos.JMMsgs.newBuilder();
		reqIdSetMsgs.addJmMsg(msg);
		
		for (int i = 1; i < msgs.getJmMsgCount();++i) {
			reqIdSetMsgs.addJmMsg(msgs.getJmMsg(i));
		}
		
		return reqIdSetMsgs.build();
	}

	/**
	 * Wraps the agent's reply in an OutboundServiceResponseEvent and resumes the event waiting on
	 * the request id taken from the first DTO.
	 */
	private void onReceiveAgentOutboundResponse(SocketChannel socketChannel, JmHeader jmHeader,
			JMMsgsProtos.JMMsgs msgs) throws IOException, ServiceGroupNotFoundException {
		logger.fine(MessageFormat.format("agentOutboundResponse --> {0}", jmHeader.toString()));

		if (jmHeader.getBodyLength() <= 0) {
			throw new IllegalStateException("[OUTBOUND RESP] the length of body cannot be 0.");
		}
	
		if (msgs == null) {
			new IllegalStateException("[OUTBOUND RESP.] the length of body cannot be 0.");
		}
	
		OutboundServiceResponseEvent response = new OutboundServiceResponseEvent(new ServiceName("jeusmanager.jmengine.AgentOutbound"), msgs,
				ProMapperMessageType.NONE);
	
	
		ChannelEventManager.resumeEvent(getRequestId(msgs), response);
	}

	/**
	 * Copies exactly the header's body length from bodyBuffer into a new array for protobuf
	 * parsing.
	 */
	private byte[] getMessageBodyAsBytes(JmHeader jmHeader, JmByteBuffer bodyBuffer)
			throws InvalidProtocolBufferException {

		byte[] bodyBytes = new byte[jmHeader.getBodyLength()];
	    bodyBuffer.get(bodyBytes);
	
	    return bodyBytes;
	}


	/**
	 * Malformed bytes raise InvalidProtocolBufferException, and onRead answers it by closing the
	 * channel.
	 */
	private JMMsgsProtos.JMMsgs createJmMsgsFromBytes(byte[] protoBytes) throws InvalidProtocolBufferException {
		return JMMsgsProtos.JMMsgs.newBuilder().mergeFrom(protoBytes).build();
	}
    
    public AbstractSelectableChannel getSelectableChannel() {
        return socketChannel;
    }

	public AgentChannelContext agentChannelContext() {
		return agentChannelContext;
	}
}
